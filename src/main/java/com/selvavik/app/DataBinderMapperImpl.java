/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding
 * object, and answers the reverse lookups the data binding runtime asks for. A layout id is first
 * reduced to a private index from 1 to 18. The view's tag string then selects the concrete
 * binding, which lets one layout id serve both a default and a landscape variant. getLayoutId maps
 * those same tag strings back to layout ids, convertBrIdToString maps binding ids to the names in
 * BR, and collectDependencies adds the mapper for the library's base adapters. All tables are
 * static and filled once in static initializers.
 */
package com.selvavik.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.databinding.CategoriesFragmentBindingImpl;
import com.selvavik.app.databinding.DownloadFragmentBindingImpl;
import com.selvavik.app.databinding.GuideChaptersFragmentBindingImpl;
import com.selvavik.app.databinding.GuideCoverFragmentBindingImpl;
import com.selvavik.app.databinding.GuideCoverFragmentBindingLandImpl;
import com.selvavik.app.databinding.GuideFragmentBindingImpl;
import com.selvavik.app.databinding.GuideKeyboardFragmentBindingImpl;
import com.selvavik.app.databinding.GuideKeyboardFragmentBindingLandImpl;
import com.selvavik.app.databinding.GuideMapFragmentBindingImpl;
import com.selvavik.app.databinding.GuidePreviewFragmentBindingImpl;
import com.selvavik.app.databinding.GuideQrFragmentBindingImpl;
import com.selvavik.app.databinding.GuidesFragmentBindingImpl;
import com.selvavik.app.databinding.GuidesListFragmentBindingImpl;
import com.selvavik.app.databinding.GuidesMapFragmentBindingImpl;
import com.selvavik.app.databinding.GuidesrestoreFragmentBindingImpl;
import com.selvavik.app.databinding.HomeFragmentBindingImpl;
import com.selvavik.app.databinding.HomeFragmentBindingLandImpl;
import com.selvavik.app.databinding.InfoFragmentBindingImpl;
import com.selvavik.app.databinding.LanguageselectionFragmentBindingImpl;
import com.selvavik.app.databinding.PlayerFragmentBindingImpl;
import com.selvavik.app.databinding.SearchFragmentBindingImpl;
import com.selvavik.app.databinding.SearchFragmentBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes for the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a layout id it does not hold, so 0 has to mean unknown.
   */
  private static final int LAYOUT_CATEGORIESFRAGMENT = 1;

  private static final int LAYOUT_DOWNLOADFRAGMENT = 2;

  private static final int LAYOUT_GUIDECHAPTERSFRAGMENT = 3;

  private static final int LAYOUT_GUIDECOVERFRAGMENT = 4;

  private static final int LAYOUT_GUIDEFRAGMENT = 5;

  private static final int LAYOUT_GUIDEKEYBOARDFRAGMENT = 6;

  private static final int LAYOUT_GUIDEMAPFRAGMENT = 7;

  private static final int LAYOUT_GUIDEPREVIEWFRAGMENT = 8;

  private static final int LAYOUT_GUIDEQRFRAGMENT = 9;

  private static final int LAYOUT_GUIDESFRAGMENT = 10;

  private static final int LAYOUT_GUIDESLISTFRAGMENT = 11;

  private static final int LAYOUT_GUIDESMAPFRAGMENT = 12;

  private static final int LAYOUT_GUIDESRESTOREFRAGMENT = 13;

  private static final int LAYOUT_HOMEFRAGMENT = 14;

  private static final int LAYOUT_INFOFRAGMENT = 15;

  private static final int LAYOUT_LANGUAGESELECTIONFRAGMENT = 16;

  private static final int LAYOUT_PLAYERFRAGMENT = 17;

  private static final int LAYOUT_SEARCHFRAGMENT = 18;

  /**
   * Maps each R.layout id handled here to its private index. It is sized for its 18 entries, one
   * per layout, so landscape variants share the entry of their base layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.categories_fragment, LAYOUT_CATEGORIESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_fragment, LAYOUT_DOWNLOADFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_chapters_fragment, LAYOUT_GUIDECHAPTERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_cover_fragment, LAYOUT_GUIDECOVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_fragment, LAYOUT_GUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_keyboard_fragment, LAYOUT_GUIDEKEYBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_map_fragment, LAYOUT_GUIDEMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_preview_fragment, LAYOUT_GUIDEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_qr_fragment, LAYOUT_GUIDEQRFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_fragment, LAYOUT_GUIDESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_list_fragment, LAYOUT_GUIDESLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guides_map_fragment, LAYOUT_GUIDESMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guidesrestore_fragment, LAYOUT_GUIDESRESTOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_fragment, LAYOUT_INFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.languageselection_fragment, LAYOUT_LANGUAGESELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment, LAYOUT_PLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
  }

  /**
   * Builds the binding for a single root view. An unknown layout id gives null, and a known one
   * needs a tag on the view that equals one of the strings listed for that layout, or an
   * IllegalArgumentException is thrown. For example, R.layout.home_fragment looks up index 14: a
   * tag of layout-land/home_fragment_0 yields HomeFragmentBindingLandImpl, while
   * layout/home_fragment_0 yields HomeFragmentBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id is not in the table, so control skips to the null return
    // below.
    if(localizedLayoutId > 0) {
      // The tag is the only thing that tells layout variants apart, so a tagless view cannot be
      // bound and fails with a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality, so at most one branch can match, and
      // the order of the checks within a case does not change the result.
      switch(localizedLayoutId) {
        case  LAYOUT_CATEGORIESFRAGMENT: {
          if ("layout/categories_fragment_0".equals(tag)) {
            return new CategoriesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADFRAGMENT: {
          if ("layout/download_fragment_0".equals(tag)) {
            return new DownloadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDECHAPTERSFRAGMENT: {
          if ("layout/guide_chapters_fragment_0".equals(tag)) {
            return new GuideChaptersFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_chapters_fragment is invalid. Received: " + tag);
        }
        // One of four layouts with a landscape variant, together with guide_keyboard_fragment,
        // home_fragment and search_fragment; each variant has its own binding class.
        case  LAYOUT_GUIDECOVERFRAGMENT: {
          if ("layout-land/guide_cover_fragment_0".equals(tag)) {
            return new GuideCoverFragmentBindingLandImpl(component, view);
          }
          if ("layout/guide_cover_fragment_0".equals(tag)) {
            return new GuideCoverFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_cover_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEFRAGMENT: {
          if ("layout/guide_fragment_0".equals(tag)) {
            return new GuideFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEKEYBOARDFRAGMENT: {
          if ("layout-land/guide_keyboard_fragment_0".equals(tag)) {
            return new GuideKeyboardFragmentBindingLandImpl(component, view);
          }
          if ("layout/guide_keyboard_fragment_0".equals(tag)) {
            return new GuideKeyboardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_keyboard_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEMAPFRAGMENT: {
          if ("layout/guide_map_fragment_0".equals(tag)) {
            return new GuideMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEPREVIEWFRAGMENT: {
          if ("layout/guide_preview_fragment_0".equals(tag)) {
            return new GuidePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEQRFRAGMENT: {
          if ("layout/guide_qr_fragment_0".equals(tag)) {
            return new GuideQrFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_qr_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDESFRAGMENT: {
          if ("layout/guides_fragment_0".equals(tag)) {
            return new GuidesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guides_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDESLISTFRAGMENT: {
          if ("layout/guides_list_fragment_0".equals(tag)) {
            return new GuidesListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guides_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDESMAPFRAGMENT: {
          if ("layout/guides_map_fragment_0".equals(tag)) {
            return new GuidesMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guides_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDESRESTOREFRAGMENT: {
          if ("layout/guidesrestore_fragment_0".equals(tag)) {
            return new GuidesrestoreFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guidesrestore_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout-land/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingLandImpl(component, view);
          }
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOFRAGMENT: {
          if ("layout/info_fragment_0".equals(tag)) {
            return new InfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGESELECTIONFRAGMENT: {
          if ("layout/languageselection_fragment_0".equals(tag)) {
            return new LanguageselectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for languageselection_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENT: {
          if ("layout/player_fragment_0".equals(tag)) {
            return new PlayerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment is invalid. Received: " + tag);
        }
        // Unlike the other two-variant cases, the default tag is tested before the landscape one
        // here, which only changes how many comparisons run.
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          if ("layout-land/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, because the table holds only indexes 1 to 18
    // and every case either returns or throws.
    return null;
  }

  /**
   * Returns null whether or not the layout id is known. For a known id it still requires the first
   * view to carry a tag and throws when it does not. A null or empty array returns null before any
   * lookup, which also keeps views[0] from being read out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule that 0 means unknown as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Resolves a tag string such as layout-land/search_fragment_0 to its R.layout id, here
   * R.layout.search_fragment; a null tag or one not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The default and the landscape tag of a layout map to the same id, so the variant cannot be
    // recovered from the result.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name behind a BR id; for example, 1 gives viewModel. SparseArray.get returns null
   * for an id with no entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the one other mapper this one depends on, the data binding library's base adapters
   * mapper, as a new instance on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of the BR constants, with the same ids and names; a BR id added without an
   * entry here would come back as null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // BR defines only these two ids, so these two entries cover every constant in it.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the 22 tag strings of the 18 layouts, four of which have both a default and a landscape
   * tag. These strings must stay identical to those tested in getDataBinder, or getLayoutId and
   * getDataBinder would disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Keys are tag strings and values are R.layout ids, the opposite direction from
      // INTERNAL_LAYOUT_ID_LOOKUP, whose keys are layout ids.
      sKeys.put("layout/categories_fragment_0", com.selvavik.app.R.layout.categories_fragment);
      sKeys.put("layout/download_fragment_0", com.selvavik.app.R.layout.download_fragment);
      sKeys.put("layout/guide_chapters_fragment_0", com.selvavik.app.R.layout.guide_chapters_fragment);
      sKeys.put("layout-land/guide_cover_fragment_0", com.selvavik.app.R.layout.guide_cover_fragment);
      sKeys.put("layout/guide_cover_fragment_0", com.selvavik.app.R.layout.guide_cover_fragment);
      sKeys.put("layout/guide_fragment_0", com.selvavik.app.R.layout.guide_fragment);
      sKeys.put("layout-land/guide_keyboard_fragment_0", com.selvavik.app.R.layout.guide_keyboard_fragment);
      sKeys.put("layout/guide_keyboard_fragment_0", com.selvavik.app.R.layout.guide_keyboard_fragment);
      sKeys.put("layout/guide_map_fragment_0", com.selvavik.app.R.layout.guide_map_fragment);
      sKeys.put("layout/guide_preview_fragment_0", com.selvavik.app.R.layout.guide_preview_fragment);
      sKeys.put("layout/guide_qr_fragment_0", com.selvavik.app.R.layout.guide_qr_fragment);
      sKeys.put("layout/guides_fragment_0", com.selvavik.app.R.layout.guides_fragment);
      sKeys.put("layout/guides_list_fragment_0", com.selvavik.app.R.layout.guides_list_fragment);
      sKeys.put("layout/guides_map_fragment_0", com.selvavik.app.R.layout.guides_map_fragment);
      sKeys.put("layout/guidesrestore_fragment_0", com.selvavik.app.R.layout.guidesrestore_fragment);
      sKeys.put("layout-land/home_fragment_0", com.selvavik.app.R.layout.home_fragment);
      sKeys.put("layout/home_fragment_0", com.selvavik.app.R.layout.home_fragment);
      sKeys.put("layout/info_fragment_0", com.selvavik.app.R.layout.info_fragment);
      sKeys.put("layout/languageselection_fragment_0", com.selvavik.app.R.layout.languageselection_fragment);
      sKeys.put("layout/player_fragment_0", com.selvavik.app.R.layout.player_fragment);
      sKeys.put("layout/search_fragment_0", com.selvavik.app.R.layout.search_fragment);
      sKeys.put("layout-land/search_fragment_0", com.selvavik.app.R.layout.search_fragment);
    }
  }
}
