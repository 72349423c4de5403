package com.aldenor.orpheodroidui.stop.draganddrop

/**
 * A drop target's owner: takes the answer dropped on it, and says whether it still takes one.
 */
interface AnswerConsumer {
    fun consumeAnswer(answerIndex: Int)

    /**
     * When false, the target refuses a drag as soon as it starts.
     */
    fun isFree(): Boolean
}
