// Stand-in for the rd library's Lifetime: nothing ends Eternal, so what is advised under it stays.
package com.jetbrains.rd.util.lifetime

enum class Lifetime { Eternal }
