package com.aldenor.orpheodroidmodel.tourml

/**
 * Leads from the stop srcId to the stop destId; a lower priority comes first.
 */
class Connection(val srcId: String, val destId: String, val priority: Int, val usage: String)
