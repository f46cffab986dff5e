package com.zalratec.vmnovel.ui.activity.main.mine

/**
 * The user's page of another template.
 */
class MineAdFg : MineSimpleFg()
