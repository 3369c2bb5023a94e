/*
 * A no-argument callback that reads a frame-loop driver, with the result picked by classId. Id 0
 * gives the starting progress: 0 when there is no load result or the speed is negative, and 1
 * otherwise. Id 1 gives the signed speed for the current iteration. Any other id reports whether
 * the last iteration has reached its end progress.
 */
package unnamed

class SliderProgressLambda(
    private val driver: FrameLoopDriver,
    private val classId: Byte
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0.toByte() -> {
                val loadResult = driver.loadResult.value
                var progress = 0.0f
                if (loadResult != null) {
                    val speed = driver.speed.value
                    if (speed < 0.0f) {
                        // When bounds are set, PostProcessor.unsupported() is called and the
                        // result is null instead of a progress value.
                        if (driver.bounds.value != null) {
                            PostProcessor.unsupported()
                            return null
                        }
                    } else {
                        if (driver.bounds.value != null) {
                            PostProcessor.unsupported()
                            return null
                        }
                        // A forward or zero speed starts at the end: 1.
                        progress = 1.0f
                    }
                }
                progress
            }
            1.toByte() -> {
                // For example, with speed 1.5 and reverseOnRepeat set, iteration 2 gives -1.5 and
                // iteration 3 gives 1.5.
                val speed = driver.speed
                // Runs backwards on every even iteration when reversing on repeat
                if (driver.reverseOnRepeat.value && driver.iteration % 2 == 0) {
                    -speed.value
                } else {
                    speed.value
                }
            }
            else -> driver.iteration == driver.iterations.value &&
                driver.progress.value == driver.endProgress.value
        }
    }
}
