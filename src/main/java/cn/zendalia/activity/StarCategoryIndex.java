/*
 * The ordinals 0 to 3 bound the category row positions that StarCategoryItemClickListener accepts.
 */
package cn.zendalia.activity;

public enum StarCategoryIndex {
    INDEX_ALL,
    INDEX_MALE_SINGER,
    INDEX_FEMALE_SINGER,
    INDEX_GROUP_SINGER
}
