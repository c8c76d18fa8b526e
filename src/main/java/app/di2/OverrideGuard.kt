package app.di2

import org.koin.core.error.DefinitionOverrideException

/**
 * This always throws, so the duplicate registration never goes through.
 */
fun throwOverrideError(factory: yg.c_2<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.c()} at $mapping")
}
