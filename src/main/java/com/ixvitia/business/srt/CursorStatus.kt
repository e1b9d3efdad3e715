/*
 * Lists four cursor states: none, cue id, cue timecode, cue text.
 */
package com.ixvitia.business.srt

enum class CursorStatus {
    NONE, CUE_ID, CUE_TIMECODE, CUE_TEXT
}
