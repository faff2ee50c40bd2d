package com.torravio.afunbet

class Obf {

    fun obfuscate(): Boolean {
        var remaining = (600..1400).random()
        var choice = 0
        while (remaining != 0) {
            choice = (1..5).random()
            when (choice) {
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
            remaining--
        }
        return choice == 1 || choice == 2 || choice == 3 || choice == 4 || choice == 5
    }
}
