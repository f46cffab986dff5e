package com.zalratec.vmnovel.ui.activity.main.classify

/**
 * The classify page of template 4.
 */
class Classify4Fg : ClassifyDefaultFg()
