/*
 * Pairs each of fourteen video filter types with a thumbnail resource and a localized display
 * name, producing rows a filter picker can bind. getModels walks a fixed array in order. For each
 * type it asks MagicFilterFactory for the thumbnail id and the name resource id, then resolves the
 * name through the given Context.
 */
package com.quadevex.lahsd.xiaoriben.entity;

import android.content.Context;

import com.jaltelio.videoeffect.helper.MagicFilterFactory;
import com.jaltelio.videoeffect.helper.MagicFilterType;

import java.util.ArrayList;

public class FilterModel {

    private int icon;
    private String name;
    private MagicFilterType type;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MagicFilterType getType() {
        return type;
    }

    public void setType(MagicFilterType type) {
        this.type = type;
    }

    public static ArrayList<FilterModel> getModels(Context context) {
        // Array order becomes list order, so NONE at index 0 puts the unfiltered choice first.
        // Reordering or adding entries here changes the returned list in the same way.
        MagicFilterType[] filterTypes = new MagicFilterType[]{
                MagicFilterType.NONE,
                MagicFilterType.INVERT,
                MagicFilterType.SEPIA,
                MagicFilterType.BLACKANDWHITE,
                MagicFilterType.TEMPERATURE,
                MagicFilterType.OVERLAY,
                MagicFilterType.BARRELBLUR,
                MagicFilterType.POSTERIZE,
                MagicFilterType.CONTRAST,
                MagicFilterType.GAMMA,
                MagicFilterType.HUE,
                MagicFilterType.CROSSPROCESS,
                MagicFilterType.GRAYSCALE,
                MagicFilterType.CGACOLORSPACE
        };
        ArrayList<FilterModel> models = new ArrayList<>();
        for (MagicFilterType type : filterTypes) {
            FilterModel model = new FilterModel();
            model.setIcon(MagicFilterFactory.filterType2Thumb(type));
            // getString needs a valid Context and throws Resources.NotFoundException if the
            // factory's id is not a string resource.
            model.setName(context.getString(MagicFilterFactory.filterType2Name(type)));
            model.setType(type);
            models.add(model);
        }
        return models;
    }
}
