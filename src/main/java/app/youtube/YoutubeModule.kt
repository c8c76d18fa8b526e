package app.youtube

import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val youtubeModule = module { }
