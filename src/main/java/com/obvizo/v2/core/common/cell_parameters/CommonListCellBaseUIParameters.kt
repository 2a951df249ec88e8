/*
 * Both fields start at zero until a subclass, such as the promo cell's parameters, sets them.
 */
package com.obvizo.v2.core.common.cell_parameters

import com.obvizo.recyclerindicator.BaseUIParameters

/**
 * What every list cell takes from the settings: its margin and its corner radius, in pixels.
 */
open class CommonListCellBaseUIParameters : BaseUIParameters() {
    var margin = 0
    var cornerRadius = 0f
}
