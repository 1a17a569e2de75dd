package com.lemon.playlet.ui.fragment

import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the Movie element type that erasure would otherwise hide from Gson.
 */
private class ChasingDramaListType : TypeToken<MutableList<SmallTheaterFragment.Movie>>()
