package com.zalratec.vmnovel.ui.activity.login

/**
 * Sign-in in another template.
 */
class Login2At : LoginAt()
