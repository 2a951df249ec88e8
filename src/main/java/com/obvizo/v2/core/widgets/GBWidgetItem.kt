package com.obvizo.v2.core.widgets

/**
 * A widget of a section, whose settings are found under its id.
 */
class GBWidgetItem(val widgetId: String)
