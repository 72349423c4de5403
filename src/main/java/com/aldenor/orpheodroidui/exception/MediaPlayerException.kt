/*
 * Wraps a MediaPlayer error's what and extra codes with its player.
 */
package com.aldenor.orpheodroidui.exception

import android.media.MediaPlayer

class MediaPlayerException(val mediaPlayer: MediaPlayer, val what: Int, val extra: Int) :
    Exception("MediaPlayer error $what, extra $extra")
