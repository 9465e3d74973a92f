/*
 * Runs a small particle system. update ages and moves every particle and drops those past their
 * life. Then, while on, it spawns new ones at a steady rate from randomly chosen settings. draw
 * renders all of them with one texture, sizing, fading and rotating each by its age. Positions,
 * sizes and speeds are in the same world units as the emitter's band.
 */
package com.ralvevan.library.particles

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.MathUtils

/**
 * While on, spawns rate particles a second over its x, y, width, height band, each from one of
 * its settings; every particle lives out its life after the emitter is turned off.
 */
class ParticleEmitter(var x: Float, var y: Float, var rate: Float) {

    var width = 0f
    var height = 0f
    var particleTexture: TextureRegion? = null
    var isOn = false
        private set
    val particles = ArrayList<Particle>()
    private val settings = ArrayList<ParticleSettings>()
    private var spawnTime = 0f

    fun addParticleSettings(particleSettings: ParticleSettings) {
        settings.add(particleSettings)
    }

    fun turnOn() {
        isOn = true
    }

    fun turnOff() {
        isOn = false
        // Clearing the leftover time means that, after turnOn, a full interval passes before the
        // first spawn.
        spawnTime = 0f
    }

    fun update(delta: Float) {
        particles.forEach { it.update(delta) }
        // Removing before drawing keeps age below life for every drawn particle, so age / life in
        // draw stays under 1.
        particles.removeAll { it.age >= it.life }
        if (isOn && settings.isNotEmpty() && rate > 0f) {
            spawnTime += delta
            // spawnTime carries its remainder. At rate 10, a 0.25 s frame spawns two particles and
            // keeps 0.05 s for the next frame; a long frame spawns many at once.
            while (spawnTime >= 1f / rate) {
                spawnTime -= 1f / rate
                particles.add(spawn(settings.random()))
            }
        }
    }

    private fun spawn(s: ParticleSettings): Particle {
        val angle = MathUtils.random(s.minAngle, s.maxAngle)
        val speed = MathUtils.random(s.minSpeed, s.maxSpeed)
        // Angle 0 goes straight up and positive angles turn left, because velocityX is -sin. At 90
        // degrees the particle moves only left.
        return Particle(
            x = if (s.spreadAcrossWidth) MathUtils.random(x, x + width) else x + width / 2,
            y = MathUtils.random(y, y + height),
            velocityX = -MathUtils.sinDeg(angle) * speed,
            velocityY = MathUtils.cosDeg(angle) * speed,
            gravity = MathUtils.random(s.minGravity, s.maxGravity),
            size = MathUtils.random(s.minSize, s.maxSize),
            endSize = MathUtils.random(s.minEndSize, s.maxEndSize),
            rotation = MathUtils.random(s.minRotation, s.maxRotation),
            rotationSpeed = MathUtils.random(s.minRotationSpeed, s.maxRotationSpeed),
            life = MathUtils.random(s.minLife, s.maxLife),
            fadeOut = s.fadeOut
        )
    }

    fun draw(batch: Batch) {
        val texture = particleTexture ?: return
        val oldColor = batch.packedColor
        for (p in particles) {
            // Size changes linearly over life: a particle starting at 4 and ending at 8 is 6
            // across at half its life.
            val size = p.size + (p.endSize - p.size) * p.age / p.life
            batch.setColor(1f, 1f, 1f, if (p.fadeOut) 1f - p.age / p.life else 1f)
            // Drawn centred on the particle's position and rotated about its own centre.
            batch.draw(texture, p.x - size / 2, p.y - size / 2, size / 2, size / 2, size, size, 1f, 1f, p.rotation)
        }
        // Restores the batch tint so later draws are not faded.
        batch.packedColor = oldColor
    }

    class Particle(
        var x: Float, var y: Float, var velocityX: Float, var velocityY: Float, val gravity: Float,
        val size: Float, val endSize: Float, var rotation: Float, val rotationSpeed: Float,
        val life: Float, val fadeOut: Boolean
    ) {
        var age = 0f

        fun update(delta: Float) {
            age += delta
            // Gravity lowers vertical speed before the move, so it already acts in the same step.
            velocityY -= gravity * delta
            x += velocityX * delta
            y += velocityY * delta
            rotation += rotationSpeed * delta
        }
    }
}
