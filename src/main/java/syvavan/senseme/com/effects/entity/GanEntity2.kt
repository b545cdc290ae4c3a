/*
 * Nests plain value types: Data pairs an integer code with ImageData, which holds type and image
 * strings.
 */
package syvavan.senseme.com.effects.entity

class GanEntity2 {

    data class Data(val code: Int, val data: ImageData) {

        data class ImageData(val type: String, val image: String) {

            override fun toString(): String {
                return "Data(type=$type, image=$image)"
            }
        }
    }
}
