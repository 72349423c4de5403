/*
 * One location of an asset, the uri read from TourML.
 */
package com.aldenor.orpheodroidmodel.tourml

class Source(val uri: String)
