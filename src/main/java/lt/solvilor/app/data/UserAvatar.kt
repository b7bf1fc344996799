/*
 * Maps each avatar between a stored string key and its drawable resource, with lookups both ways
 * and a gender-based default.
 */
package lt.solvilor.app.data

import androidx.annotation.DrawableRes
import lt.solvilor.app.R

enum class UserAvatar(val key: String, @DrawableRes val resId: Int) {
    MALE_1("icon_avatar_male_1", R.drawable.img_avatar),
    FEMALE_1("icon_avatar_female_1", R.drawable.img_avatar2),
    MALE_2("icon_avatar_male_2", R.drawable.img_avatar3),
    FEMALE_2("icon_avatar_female_2", R.drawable.img_avatar4),
    MALE_3("icon_avatar_male_3", R.drawable.img_avatar5),
    FEMALE_3("icon_avatar_female_3", R.drawable.img_avatar6),
    MALE_4("icon_avatar_male_4", R.drawable.img_avatar7),
    FEMALE_4("icon_avatar_female_4", R.drawable.img_avatar8),
    FEMALE_5("icon_avatar_male_5", R.drawable.img_avatar9);

    companion object {
        /**
         * Lookup tables are built once from all entries, so fromKey and fromId don't scan the
         * list.
         */
        private val byKey = entries.associateBy { it.key }
        private val byId = entries.associateBy { it.resId }

        /**
         * Returns null for a null key or for a key that no entry carries.
         */
        fun fromKey(key: String?): UserAvatar? = key?.let { byKey[it] }

        fun fromId(@DrawableRes id: Int?): UserAvatar? = id?.let { byId[it] }

        /**
         * Only FEMALE gives FEMALE_1; every other gender value falls back to MALE_1.
         */
        fun defaultFor(gender: Gender): UserAvatar =
            if (gender == Gender.FEMALE) FEMALE_1 else MALE_1
    }
}
