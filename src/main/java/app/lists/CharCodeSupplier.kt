/*
 * Each call returns the current char's code as decimal text and then advances it: '0' gives "48",
 * then "49".
 */
package app.lists

class CharCodeSupplier(private var char: Char) : () -> String {

    override fun invoke(): String {
        return char++.code.toString()
    }
}
