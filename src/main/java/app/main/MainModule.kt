package app.main

import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val mainModule = module { }
