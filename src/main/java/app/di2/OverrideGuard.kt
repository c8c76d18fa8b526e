/*
 * Throws Koin's DefinitionOverrideException naming the factory's bean definition and the duplicate
 * mapping.
 */
package app.di2

import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

fun throwOverrideError(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
