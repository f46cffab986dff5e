package com.zalratec.vmnovel.ui.activity.main.classify

/**
 * The classify page of template 2.
 */
class ClassifyTwoFg : ClassifyDefaultFg()
