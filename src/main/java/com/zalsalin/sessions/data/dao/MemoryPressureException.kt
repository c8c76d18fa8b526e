/*
 * Checked exception that carries only a message, for memory-pressure failures.
 */
package com.zalsalin.sessions.data.dao

class MemoryPressureException(message: String) : Exception(message)
