/*
 * Abstract Exception subclass that only passes its message up, so only subclasses are thrown.
 */
package com.zalsalin.dolbyon.artemis.exception

abstract class ArtemisException(message: String) : Exception(message)
