/*
 * Lists each hadith collection with a string resource key prefix, a three-entry array of paragraph
 * counts and an explicit display position. The counts are stored as strings, so callers must parse
 * them to get numbers. The positions 0 to 24 follow declaration order, so sorting by position, as
 * HadithUtils does, gives back the order written here.
 */
package com.alnezo.utils;

/**
 * Collection of enumeration with properties of each element
 * key is R.string (id);
 * size is number paragraphs for each hadith;
 * position is hadith test relative to others;
 */
public enum HadithEnum {
	
	HADITH_NAWAWI("hadith_nawawi", new String[]{"42","42","42"},0),
	/**
	 * The three counts can differ; here the second entry is "18" while the other two are "8".
	 */
	HADITH_FOI("hadith_foi", new String[]{"8","18","8"},1),
	
	HADITH_PARDON("hadith_pardon", new String[]{"10","11","9"},2),
	HADITH_PRIERE("hadith_priere", new String[]{"10","10","10"},3),
	HADITH_JEUNE("hadith_jeune", new String[]{"8","9","8"},4),
	HADITH_ABLUTION("hadith_ablutions", new String[]{"8","8","8"},5),
	HADITH_AUMONE("hadith_aumone", new String[]{"9","9","8"},6),
	HADITH_PELERINAGE("hadith_pelerinage", new String[]{"8","8","8"},7),
	HADITH_PARENTS("hadith_parents", new String[]{"6","6","6"},8),
	HADITH_FEMME("hadith_femme", new String[]{"7","13","8"},9),
	HADITH_MARIAGE("hadith_mariage", new String[]{"8","8","8"},10),
	HADITH_SCIENCE("hadith_sciences", new String[]{"17","17","17"},11),
	HADITH_INVOCATION("hadith_invocation", new String[]{"8","8","8"},12),
	HADITH_MALADE("hadith_malade", new String[]{"8","8","8"},13),
	HADITH_MORT("hadith_mort", new String[]{"8","8","8"},14),
	HADITH_AID("hadith_aid", new String[]{"9","9","9"},15),
	HADITH_MOSQUEE("hadith_mosquee", new String[]{"8","8","8"},16),
	HADITH_QURAN("hadith_quran", new String[]{"11","11","11"},17),
	HADITH_PROPHETE("hadith_prophetes", new String[]{"21","21","21"},18),
	HADITH_NABI("hadith_nabi", new String[]{"11","11","11"},19),
	HADITH_ADHKAR("hadith_adhkar", new String[]{"36","36","36"},20),
	HADITH_VOYAGE("hadith_voyage", new String[]{"35","35","35"},21),
	HADITH_VETEMENT("hadith_vetement", new String[]{"34","34","34"},22),
	HADITH_COMPORTEMENT("hadith_comportement", new String[]{"14","21","7"},23),
	/**
	 * A count can be "0", as in the third entry here, so callers must handle an empty set of
	 * paragraphs.
	 */
	HADITH_PARADIS("hadith_paradis", new String[]{"4","8","0"},24);
	
	/* Enum properties*/
	private String key;
	/**
	 * Each constant supplies exactly three entries, and getSize returns this same array object
	 * rather than a copy.
	 */
	private String[] size;
	/**
	 * Each position is unique and matches the constant's ordinal, so a comparator subtracting
	 * positions stays within a small int range.
	 */
	private int position;
	
	HadithEnum( String key, String[] size, int position) {
		this.key=key;
		this.size =size;
		this.position=position;
	}

	public   String getKey() {
		return key;
	}
	public String[] getSize(){
		return size;
	}
	public int getPosition(){
		return position;
	}
}
