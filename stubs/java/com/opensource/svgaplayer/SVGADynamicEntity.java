// Stand-in for SVGAPlayer-Android (not served at the version the code calls): texts the app puts into named layers.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, StaticLayout> dynamicTexts = new LinkedHashMap<>();

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicTexts.put(forKey, layout);
    }
}
