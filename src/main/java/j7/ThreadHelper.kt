package j7

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs blocks on a shared background thread pool.
 */
object ThreadHelper {
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}
