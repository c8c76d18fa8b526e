/*
 * The two camera facings this code distinguishes: front and rear.
 */
package app.camera.core

enum class CameraType { FRONT, REAR }
