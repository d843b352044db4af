package com.google.firebase.remoteconfig.internal

import java.util.Date

/**
 * Stand-in for Firebase Remote Config's set of configs (not served by any registry): the time they
 * were fetched ([c], the name the code reads), which tells two fetches apart.
 */
class ConfigContainer(val c: Date)
