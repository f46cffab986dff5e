package com.zalratec.vmnovel.ui.activity.main.classify

/**
 * The classify page of template 3.
 */
class ClassifyThreeFg : ClassifyDefaultFg()
