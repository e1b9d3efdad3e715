/*
 * Keeps subtitle text in step with playback. loadShowSrt downloads and parses a subtitle file into
 * entries, then a background thread polls the position provider every 100 ms and posts changed
 * text to the listener on the main thread. The running flag and workerThread are shared with that
 * thread, so stop, restart and clear all go through joinWorker before a new worker can start.
 */
package com.ixvitia.business.srt

import android.content.Context
import android.text.TextUtils
import com.ixvitia.common.manager.ResInServerLoadManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import t6.DownloadListener

class SRTManager {
    interface SrtTextListener {
        fun onTextChanged(text: String?)
    }

    interface SrtPositionProvider {
        fun getCurrentPosition(): Int
    }

    private val entries = mutableListOf<SrtEntity>()
    private var currentEntity: SrtEntity? = null
    private var workerThread: Thread? = null
    private var running = false
    private var positionProvider: SrtPositionProvider? = null

    /**
     * Does nothing for a null or empty list. A Thread can be started only once, so a new one is
     * built only after joinWorker has set workerThread to null.
     */
    private fun startWorker(showId: String?, entities: MutableList<SrtEntity>?) {
        try {
            if (entities != null && entities.isNotEmpty()) {
                if (workerThread == null) {
                    workerThread = Thread { runSyncLoop() }
                }
                if (workerThread?.isAlive == false && !running) {
                    running = true
                    workerThread?.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Polls the playback position and pushes the matching subtitle line to the listener on the main thread.
     */
    private fun runSyncLoop() {
        while (running) {
            Thread.sleep(100)
            // With no provider set, the position is taken as 0.
            val position = positionProvider?.getCurrentPosition() ?: 0
            val entity = SrtParser.findEntity(entries, currentEntity, position)
            // Nothing is shown and nothing matches, so there is nothing to clear.
            if (entity == null && currentEntity == null) {
                continue
            }
            val textLine = if (entity != null) entity.textLine else ""
            val current = currentEntity
            // Only a change of text is pushed. A null entity counts as "", so leaving the last cue
            // emits "" once, and later polls then skip at the check above.
            if (TextUtils.equals(textLine, if (current != null) current.textLine else "")) {
                continue
            }
            currentEntity = entity
            MainScope().launch {
                Dispatchers.Main {
                    listener?.onTextChanged(textLine)
                }
            }
        }
    }

    private fun joinWorker() {
        running = false
        try {
            // Waits at most 101 ms, about one polling interval, for the loop to see running =
            // false.
            workerThread?.join(300 / 3 + 1)
            workerThread = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPositionProvider(provider: SrtPositionProvider) {
        positionProvider = provider
    }

    fun stop() {
        joinWorker()
    }

    /**
     * Called on the main thread by the sync loop, and on the caller's thread by clear.
     */
    private var listener: SrtTextListener? = null
    fun setListener(textListener: SrtTextListener) {
        listener = textListener
    }

    fun restart() {
        if (entries.isNotEmpty()) {
            joinWorker()
            startWorker("", entries)
        }
    }

    /**
     * Loads the subtitle file, parses it off the main thread and starts syncing it with playback.
     */
    fun loadShowSrt(context: Context, showId: String?, episodeId: String?, srtResUrl: String?) {
        // Clearing first blanks the old text even when the new URL is empty.
        clear()
        if (TextUtils.isEmpty(srtResUrl)) return
        ResInServerLoadManager.getInstance().downloadSrt(context,srtResUrl,episodeId,object :DownloadListener{
            override fun onSuccess(resUrl: String, file: File?) {
                MainScope().launch {
                    // Parsing runs on the IO dispatcher. A null file leaves entries empty and
                    // starts no worker.
                    Dispatchers.IO {
                        if (null != file) {
                            val entities = SrtParser.parseSubtitleFile(file.absolutePath)
                            entries?.clear()
                            entries?.addAll(entities)
                            startWorker(showId, entries)
                        }
                    }
                }
            }
        })
    }

    fun clear(){
        currentEntity = null
        joinWorker()
        entries?.clear()
        listener?.onTextChanged("")
    }
}
