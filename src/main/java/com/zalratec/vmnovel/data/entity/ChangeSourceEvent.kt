/*
 * Provides a class with no state, usable only for its type identity.
 */
package com.zalratec.vmnovel.data.entity

class ChangeSourceEvent {}
