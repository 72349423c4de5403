package com.aldenor.orpheodroidui.exception

import android.media.MediaPlayer

/**
 * A MediaPlayer error, with the what and extra codes its error listener got.
 */
class MediaPlayerException(val mediaPlayer: MediaPlayer, val what: Int, val extra: Int) :
    Exception("MediaPlayer error $what, extra $extra")
