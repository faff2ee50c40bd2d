package com.torravio.afunbet

class Obf {

    fun obfuscate(): Boolean {
        var xxx = (600..1400).random()
        var choo = 0
        while (xxx != 0) {
            choo = (1..5).random()
            when (choo) {
                1 -> {
                    println("завзвазвазв")
                    println("kokoapap")
                }

                2 -> {
                    println("fdgfg")
                    println("kokoapap")
                    println("kokoapap")
                }

                3 -> {
                    println("g[f[f[f")
                    println("kokoapap")
                    println("kokoapap")
                    println("kokoapap")
                }

                4 -> {
                    println("kokoapap")
                    println("kokoapap")
                    println("kokoapap")
                    println("kokoapap")
                    println("kokoapap")
                }

                5 -> {
                    println("f=f[f[f[")
                }
            }
            xxx--
        }
        return choo == 1 || choo == 2 || choo == 3 || choo == 4 || choo == 5
    }
}
