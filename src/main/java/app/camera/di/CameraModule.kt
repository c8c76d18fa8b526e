/*
 * Exposes the camera Koin module built from CameraModuleDefinition's registrations.
 */
package app.camera.di

import org.koin.dsl.module

val cameraModule = module(moduleDeclaration = CameraModuleDefinition)
