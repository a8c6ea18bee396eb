/*
 * Builds data-binding objects for this module's layouts. `layoutIds` first turns an `R.layout` id
 * into a small local number from 1 to 13. `getDataBinder` then switches on that number and checks
 * the root view's tag before it constructs the matching `*BindingImpl`. `LayoutTags` maps the
 * other way, from tag string to layout id, for `getLayoutId`. `BrIds` turns binding-variable ids
 * into names. `collectDependencies` hands over two other mappers for layouts this one does not
 * know.
 */
package com.online.rapworld;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.online.rapworld.databinding.ActivityBoxHelpBindingImpl;
import com.online.rapworld.databinding.ActivityBoxPrizeBindingImpl;
import com.online.rapworld.databinding.ActivityBoxPrizeRecordBindingImpl;
import com.online.rapworld.databinding.ActivityModifyPwdBindingImpl;
import com.online.rapworld.databinding.DialogBuyKeyBindingImpl;
import com.online.rapworld.databinding.DialogKeyDeficiencyBindingImpl;
import com.online.rapworld.databinding.FragmentRecyclerViewBindNoBgBindingImpl;
import com.online.rapworld.databinding.IncludeHomeBannerBindingImpl;
import com.online.rapworld.databinding.IncludeRoomMinBindingImpl;
import com.online.rapworld.databinding.IncludeRoomRankingBindingImpl;
import com.online.rapworld.databinding.LayoutFunctionBindingImpl;
import com.online.rapworld.databinding.ListItemPriceBindingImpl;
import com.online.rapworld.databinding.ListItemPriceRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because `SparseIntArray.get` returns 0 for a missing key, so 0 can
   * mean "not our layout".
   */
  private static final int LAYOUT_ACTIVITYBOXHELP = 1;

  private static final int LAYOUT_ACTIVITYBOXPRIZE = 2;

  private static final int LAYOUT_ACTIVITYBOXPRIZERECORD = 3;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 4;

  private static final int LAYOUT_DIALOGBUYKEY = 5;

  private static final int LAYOUT_DIALOGKEYDEFICIENCY = 6;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG = 7;

  private static final int LAYOUT_INCLUDEHOMEBANNER = 8;

  private static final int LAYOUT_INCLUDEROOMMIN = 9;

  private static final int LAYOUT_INCLUDEROOMRANKING = 10;

  private static final int LAYOUT_LAYOUTFUNCTION = 11;

  private static final int LAYOUT_LISTITEMPRICE = 12;

  private static final int LAYOUT_LISTITEMPRICERECORD = 13;

  /**
   * Key is the generated `R.layout` id and value is a `LAYOUT_*` constant; each of the 13 layouts
   * appears once.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    layoutIds.put(R.layout.activity_box_help, LAYOUT_ACTIVITYBOXHELP);
    layoutIds.put(R.layout.activity_box_prize, LAYOUT_ACTIVITYBOXPRIZE);
    layoutIds.put(R.layout.activity_box_prize_record, LAYOUT_ACTIVITYBOXPRIZERECORD);
    layoutIds.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    layoutIds.put(R.layout.dialog_buy_key, LAYOUT_DIALOGBUYKEY);
    layoutIds.put(R.layout.dialog_key_deficiency, LAYOUT_DIALOGKEYDEFICIENCY);
    layoutIds.put(R.layout.fragment_recycler_view_bind_no_bg, LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG);
    layoutIds.put(R.layout.include_home_banner, LAYOUT_INCLUDEHOMEBANNER);
    layoutIds.put(R.layout.include_room_min, LAYOUT_INCLUDEROOMMIN);
    layoutIds.put(R.layout.include_room_ranking, LAYOUT_INCLUDEROOMRANKING);
    layoutIds.put(R.layout.layout_function, LAYOUT_LAYOUTFUNCTION);
    layoutIds.put(R.layout.list_item_price, LAYOUT_LISTITEMPRICE);
    layoutIds.put(R.layout.list_item_price_record, LAYOUT_LISTITEMPRICERECORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, passing `R.layout.dialog_buy_key` yields 5 (`LAYOUT_DIALOGBUYKEY`), while any
    // id not put in the static block yields 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 skips the whole block and falls through to return null, meaning this mapper
    // has no binding for the layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what tells which layout variant the view came from, so a known layout without
      // one cannot be bound and fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOXHELP: {
          // The tag must equal the exact string, including the trailing `_0`. A view inflated from
          // a different layout or variant lands on the `IllegalArgumentException` below.
          if ("layout/activity_box_help_0".equals(tag)) {
            return new ActivityBoxHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_box_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOXPRIZE: {
          if ("layout/activity_box_prize_0".equals(tag)) {
            return new ActivityBoxPrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_box_prize is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOXPRIZERECORD: {
          if ("layout/activity_box_prize_record_0".equals(tag)) {
            return new ActivityBoxPrizeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_box_prize_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPWD: {
          if ("layout/activity_modify_pwd_0".equals(tag)) {
            return new ActivityModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYKEY: {
          if ("layout/dialog_buy_key_0".equals(tag)) {
            return new DialogBuyKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_key is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKEYDEFICIENCY: {
          if ("layout/dialog_key_deficiency_0".equals(tag)) {
            return new DialogKeyDeficiencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_key_deficiency is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG: {
          if ("layout/fragment_recycler_view_bind_no_bg_0".equals(tag)) {
            return new FragmentRecyclerViewBindNoBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_bind_no_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHOMEBANNER: {
          if ("layout/include_home_banner_0".equals(tag)) {
            return new IncludeHomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEROOMMIN: {
          if ("layout/include_room_min_0".equals(tag)) {
            return new IncludeRoomMinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_room_min is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEROOMRANKING: {
          if ("layout/include_room_ranking_0".equals(tag)) {
            return new IncludeRoomRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_room_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFUNCTION: {
          if ("layout/layout_function_0".equals(tag)) {
            return new LayoutFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_function is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRICE: {
          if ("layout/list_item_price_0".equals(tag)) {
            return new ListItemPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_price is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRICERECORD: {
          if ("layout/list_item_price_record_0".equals(tag)) {
            return new ListItemPriceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_price_record is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in `layoutIds`; every known case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so `views[0]` below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout id this overload throws when the first
      // view's tag is null and otherwise returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 rather than reaching `HashMap.get`.
    if (tag == null) {
      return 0;
    }
    // Unknown tags also give 0. For example, `"layout/list_item_price_0"` gives
    // `R.layout.list_item_price`, while `"layout/list_item_price_1"` gives 0.
    Integer tmpVal = LayoutTags.tags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 to 3, because `SparseArray.get` has no default here.
    String tmpVal = BrIds.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Order of the list is the order the two mappers are added: the base-adapters mapper, then the
    // `com.hi.papa.views` mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hi.papa.views.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    /**
     * Id 0 is the catch-all name `_all`; ids 1 to 3 name the binding variables used by this
     * module's layouts.
     */
    static final SparseArray<String> brIds = new SparseArray<String>(5);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "viewmodel");
      brIds.put(2, "prizeRecord");
      brIds.put(3, "click");
    }
  }

  private static class LayoutTags {
    /**
     * Holds the same 13 layouts as `layoutIds`; a layout added to one map needs an entry in the
     * other, or lookups by tag and by id will disagree.
     */
    static final HashMap<String, Integer> tags = new HashMap<String, Integer>(13);

    static {
      tags.put("layout/activity_box_help_0", R.layout.activity_box_help);
      tags.put("layout/activity_box_prize_0", R.layout.activity_box_prize);
      tags.put("layout/activity_box_prize_record_0", R.layout.activity_box_prize_record);
      tags.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      tags.put("layout/dialog_buy_key_0", R.layout.dialog_buy_key);
      tags.put("layout/dialog_key_deficiency_0", R.layout.dialog_key_deficiency);
      tags.put("layout/fragment_recycler_view_bind_no_bg_0", R.layout.fragment_recycler_view_bind_no_bg);
      tags.put("layout/include_home_banner_0", R.layout.include_home_banner);
      tags.put("layout/include_room_min_0", R.layout.include_room_min);
      tags.put("layout/include_room_ranking_0", R.layout.include_room_ranking);
      tags.put("layout/layout_function_0", R.layout.layout_function);
      tags.put("layout/list_item_price_0", R.layout.list_item_price);
      tags.put("layout/list_item_price_record_0", R.layout.list_item_price_record);
    }
  }
}
