package com.lemon.playlet.ui.fragment

import com.google.gson.reflect.TypeToken

/**
 * This subclass lets Gson read the generic MutableList<Movie> type at runtime.
 */
private class SmallTheaterListType : TypeToken<MutableList<SmallTheaterFragment.Movie>>()
