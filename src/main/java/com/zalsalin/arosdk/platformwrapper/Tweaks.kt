/*
 * Tweaks holds the enhancement settings that Enhancement.create reads once and applies through its
 * change-checking setters.
 */
package com.zalsalin.arosdk.platformwrapper

interface Tweaks {
    val noiseScale: Float
    val intensity: Float
    val profile: String
    val bassDb: Float
    val trebleDb: Float
    val midsDb: Float
    val loudnessDb: Float
    val isProcessingEnabled: Boolean
}
