/*
 * Checks a ParticleEmitter at rate 4 with one particle setting. It spawns nothing while off and 4
 * particles in one second once turned on. After turnOff its particles remain until their 1 s life
 * runs out.
 */
package com.ralvevan.library.particles

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ParticleEmitterTest {

    @Test
    fun spawnsOnlyWhileOnAndParticlesDieAfterTheirLife() {
        val emitter = ParticleEmitter(0f, 0f, rate = 4f)
        // Every particle lives exactly 1 second.
        emitter.addParticleSettings(ParticleSettings(1f, 1f, 1f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 1f, false, false))
        emitter.update(1f)
        assertEquals(0, emitter.particles.size)
        emitter.turnOn()
        emitter.update(1f)
        assertEquals(4, emitter.particles.size)
        emitter.turnOff()
        // Nothing new spawns once off, so the count can only fall. Half a second later all 4
        // remain, and after a full second every one has died.
        emitter.update(0.5f)
        assertEquals(4, emitter.particles.size)
        emitter.update(0.5f)
        assertEquals(0, emitter.particles.size)
    }
}
