/*
 * Stand-in for com.google.android.media.tv.companionlibrary.model.RecordedProgram (Android TV input companion library,
 * not served by any registry here): a recorded program. The app records nothing, so it holds no members.
 */
package com.google.android.media.tv.companionlibrary.model

class RecordedProgram
