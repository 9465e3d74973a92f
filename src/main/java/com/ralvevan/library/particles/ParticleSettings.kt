package com.ralvevan.library.particles

/**
 * The ranges a particle's values are drawn from when it is spawned, each from its min to its max.
 * Sizes are in world units, angles in degrees (0 is straight up), speeds in units a second and
 * life in seconds.
 */
class ParticleSettings(
    val minSize: Float, val maxSize: Float,
    val minEndSize: Float, val maxEndSize: Float,
    val minGravity: Float, val maxGravity: Float,
    val minRotation: Float, val maxRotation: Float,
    val minAngle: Float, val maxAngle: Float,
    val minSpeed: Float, val maxSpeed: Float,
    val minRotationSpeed: Float, val maxRotationSpeed: Float,
    val minLife: Float, val maxLife: Float,
    /** The particle fades out over its life. */
    val fadeOut: Boolean,
    /** The particle spawns anywhere across the emitter's width, not only at its centre. */
    val spreadAcrossWidth: Boolean
)
