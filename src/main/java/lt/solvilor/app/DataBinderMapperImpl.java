/*
 * Maps layout resource ids and root-view tags to the binding class that wires each inflated
 * layout, acting as a DataBinderMapper that the data binding runtime queries. A static table first
 * turns a resource id into a local code from 1 to 33. getDataBinder then switches on that code and
 * checks the root view's tag against the one exact string its layout expects before it constructs
 * the binding. getLayoutId works in the reverse direction, from tag string to resource id, through
 * a separate map, and convertBrIdToString turns numeric binding-property ids into their names. All
 * tables are static, filled once at class initialisation and only read afterwards, while
 * collectDependencies hands the runtime one further mapper to consult.
 */
package lt.solvilor.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lt.solvilor.app.databinding.ComponentHomeSolarPowePlantUsageMarkerEntryBindingImpl;
import lt.solvilor.app.databinding.ComponentInfoLinkBindingImpl;
import lt.solvilor.app.databinding.ComponentPriceCardBindingImpl;
import lt.solvilor.app.databinding.ComponentUsageCardBindingImpl;
import lt.solvilor.app.databinding.ComponentUsageMarkerEntryBindingImpl;
import lt.solvilor.app.databinding.FragmentDisagHomeBindingImpl;
import lt.solvilor.app.databinding.FragmentFaqBindingImpl;
import lt.solvilor.app.databinding.FragmentFaqViewBindingImpl;
import lt.solvilor.app.databinding.FragmentHomeSolarPowerSystemUsageBindingImpl;
import lt.solvilor.app.databinding.FragmentNotificationsBindingImpl;
import lt.solvilor.app.databinding.FragmentNotificationsViewBindingImpl;
import lt.solvilor.app.databinding.FragmentPricesChartBindingImpl;
import lt.solvilor.app.databinding.FragmentProfileContactDataBindingImpl;
import lt.solvilor.app.databinding.FragmentSignupFinishBindingImpl;
import lt.solvilor.app.databinding.FragmentSignupProvidersBindingImpl;
import lt.solvilor.app.databinding.FragmentUsageBindingImpl;
import lt.solvilor.app.databinding.IncludeChartCbxBindingImpl;
import lt.solvilor.app.databinding.IncludeCollapseBtnBindingImpl;
import lt.solvilor.app.databinding.IncludeProfileIdsBindingImpl;
import lt.solvilor.app.databinding.IncludeSigninProviderBindingImpl;
import lt.solvilor.app.databinding.IncludeStepTitleBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetInverterFilterBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetObjectAddedBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetPriceDisclaimerBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetPriceFilterBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetUsageFilterBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetUsageInfoBindingImpl;
import lt.solvilor.app.databinding.ModalBottomSheetUsageTrendsBindingImpl;
import lt.solvilor.app.databinding.ViewCardTitleV1BindingImpl;
import lt.solvilor.app.databinding.ViewProgressChartBindingImpl;
import lt.solvilor.app.databinding.ViewSimilarTrendsBindingImpl;
import lt.solvilor.app.databinding.ViewTrendsCardsBindingImpl;
import lt.solvilor.app.databinding.ViewUsageTrendsBindingImpl;

/**
 * Four structures must stay in step for each layout: its local code constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case with the tag literal, and its
 * InnerLayoutIdLookup entry. A layout present in one but missing from another is either ignored
 * (null or 0 is returned) or rejected with an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. The
   * value 0 therefore means "not one of this mapper's layouts", so no real layout may use it. Each
   * code must be unique and must match exactly one case label in getDataBinder.
   */
  private static final int LAYOUT_COMPONENTHOMESOLARPOWEPLANTUSAGEMARKERENTRY = 1;

  private static final int LAYOUT_COMPONENTINFOLINK = 2;

  private static final int LAYOUT_COMPONENTPRICECARD = 3;

  private static final int LAYOUT_COMPONENTUSAGECARD = 4;

  private static final int LAYOUT_COMPONENTUSAGEMARKERENTRY = 5;

  private static final int LAYOUT_FRAGMENTDISAGHOME = 6;

  private static final int LAYOUT_FRAGMENTFAQ = 7;

  private static final int LAYOUT_FRAGMENTFAQVIEW = 8;

  private static final int LAYOUT_FRAGMENTHOMESOLARPOWERSYSTEMUSAGE = 9;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 10;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSVIEW = 11;

  private static final int LAYOUT_FRAGMENTPRICESCHART = 12;

  private static final int LAYOUT_FRAGMENTPROFILECONTACTDATA = 13;

  private static final int LAYOUT_FRAGMENTSIGNUPFINISH = 14;

  private static final int LAYOUT_FRAGMENTSIGNUPPROVIDERS = 15;

  private static final int LAYOUT_FRAGMENTUSAGE = 16;

  private static final int LAYOUT_INCLUDECHARTCBX = 17;

  private static final int LAYOUT_INCLUDECOLLAPSEBTN = 18;

  private static final int LAYOUT_INCLUDEPROFILEIDS = 19;

  private static final int LAYOUT_INCLUDESIGNINPROVIDER = 20;

  private static final int LAYOUT_INCLUDESTEPTITLE = 21;

  private static final int LAYOUT_MODALBOTTOMSHEETINVERTERFILTER = 22;

  private static final int LAYOUT_MODALBOTTOMSHEETOBJECTADDED = 23;

  private static final int LAYOUT_MODALBOTTOMSHEETPRICEDISCLAIMER = 24;

  private static final int LAYOUT_MODALBOTTOMSHEETPRICEFILTER = 25;

  private static final int LAYOUT_MODALBOTTOMSHEETUSAGEFILTER = 26;

  private static final int LAYOUT_MODALBOTTOMSHEETUSAGEINFO = 27;

  private static final int LAYOUT_MODALBOTTOMSHEETUSAGETRENDS = 28;

  private static final int LAYOUT_VIEWCARDTITLEV1 = 29;

  private static final int LAYOUT_VIEWPROGRESSCHART = 30;

  private static final int LAYOUT_VIEWSIMILARTRENDS = 31;

  private static final int LAYOUT_VIEWTRENDSCARDS = 32;

  /**
   * This is the highest code, and it equals the entry count of 33 used as the initial capacity of
   * both layout tables, so a further layout would take 34.
   */
  private static final int LAYOUT_VIEWUSAGETRENDS = 33;

  /**
   * The array is keyed by the R.layout resource id, and each value is the local code. Its initial
   * capacity of 33 equals the number of entries put below, so the array need not grow while the
   * static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // The array is filled once, when the class is first initialised, and is only read after that.
    // A layout missing here is never bound by this mapper, even if it has a case and a tag entry,
    // because its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_home_solar_powe_plant_usage_marker_entry, LAYOUT_COMPONENTHOMESOLARPOWEPLANTUSAGEMARKERENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_info_link, LAYOUT_COMPONENTINFOLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_price_card, LAYOUT_COMPONENTPRICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_usage_card, LAYOUT_COMPONENTUSAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_usage_marker_entry, LAYOUT_COMPONENTUSAGEMARKERENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disag_home, LAYOUT_FRAGMENTDISAGHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq_view, LAYOUT_FRAGMENTFAQVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_solar_power_system_usage, LAYOUT_FRAGMENTHOMESOLARPOWERSYSTEMUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications_view, LAYOUT_FRAGMENTNOTIFICATIONSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prices_chart, LAYOUT_FRAGMENTPRICESCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_contact_data, LAYOUT_FRAGMENTPROFILECONTACTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_finish, LAYOUT_FRAGMENTSIGNUPFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_providers, LAYOUT_FRAGMENTSIGNUPPROVIDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage, LAYOUT_FRAGMENTUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chart_cbx, LAYOUT_INCLUDECHARTCBX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_collapse_btn, LAYOUT_INCLUDECOLLAPSEBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile_ids, LAYOUT_INCLUDEPROFILEIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_signin_provider, LAYOUT_INCLUDESIGNINPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_step_title, LAYOUT_INCLUDESTEPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_inverter_filter, LAYOUT_MODALBOTTOMSHEETINVERTERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_object_added, LAYOUT_MODALBOTTOMSHEETOBJECTADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_price_disclaimer, LAYOUT_MODALBOTTOMSHEETPRICEDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_price_filter, LAYOUT_MODALBOTTOMSHEETPRICEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_usage_filter, LAYOUT_MODALBOTTOMSHEETUSAGEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_usage_info, LAYOUT_MODALBOTTOMSHEETUSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_bottom_sheet_usage_trends, LAYOUT_MODALBOTTOMSHEETUSAGETRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_title_v1, LAYOUT_VIEWCARDTITLEV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_chart, LAYOUT_VIEWPROGRESSCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_similar_trends, LAYOUT_VIEWSIMILARTRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trends_cards, LAYOUT_VIEWTRENDSCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_usage_trends, LAYOUT_VIEWUSAGETRENDS);
  }

  /**
   * Resolves in two steps: the resource id becomes a local code through INTERNAL_LAYOUT_ID_LOOKUP,
   * then the local code plus the root view's tag selects one binding constructor. Returns null for
   * any layout id not in the table, which lets the caller try the mappers from
   * collectDependencies. Throws for a known layout whose view lacks a tag or carries a different
   * one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_faq yields 7 (LAYOUT_FRAGMENTFAQ), while an id absent from
    // the table yields the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes belong to this mapper. Zero is the missing-key default, and no negative
    // value is ever put, so this test separates known layouts from unknown ones.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout with an untagged view
      // still returns null instead of throwing. A null view throws NullPointerException here, but
      // only for known layouts.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected string, so
      // this case is treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and none falls through to the next. The
      // 33 codes put into the lookup each have a case here.
      switch(localizedLayoutId) {
        // The case labels are the LAYOUT_ constants, so each local code selects its own tag
        // literal and its own binding class.
        case  LAYOUT_COMPONENTHOMESOLARPOWEPLANTUSAGEMARKERENTRY: {
          // equals is called on the literal, so a tag that is not a String simply compares unequal
          // and does not fail here. A tag of
          // "layout/component_home_solar_powe_plant_usage_marker_entry_0" builds the binding; the
          // same text ending in "_1", or an Integer tag, goes on to the throw.
          if ("layout/component_home_solar_powe_plant_usage_marker_entry_0".equals(tag)) {
            // The constructor receives the same component and view that were passed to this
            // method. One new binding object is created per call, and nothing is cached here.
            return new ComponentHomeSolarPowePlantUsageMarkerEntryBindingImpl(component, view);
          }
          // The message includes the received tag through string concatenation, so a mismatch
          // shows what the view actually held.
          throw new IllegalArgumentException("The tag for component_home_solar_powe_plant_usage_marker_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTINFOLINK: {
          if ("layout/component_info_link_0".equals(tag)) {
            return new ComponentInfoLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_info_link is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTPRICECARD: {
          if ("layout/component_price_card_0".equals(tag)) {
            return new ComponentPriceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_price_card is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTUSAGECARD: {
          if ("layout/component_usage_card_0".equals(tag)) {
            return new ComponentUsageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_usage_card is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTUSAGEMARKERENTRY: {
          if ("layout/component_usage_marker_entry_0".equals(tag)) {
            return new ComponentUsageMarkerEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_usage_marker_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISAGHOME: {
          if ("layout/fragment_disag_home_0".equals(tag)) {
            return new FragmentDisagHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disag_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            return new FragmentFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQVIEW: {
          if ("layout/fragment_faq_view_0".equals(tag)) {
            return new FragmentFaqViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESOLARPOWERSYSTEMUSAGE: {
          if ("layout/fragment_home_solar_power_system_usage_0".equals(tag)) {
            return new FragmentHomeSolarPowerSystemUsageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_solar_power_system_usage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONSVIEW: {
          if ("layout/fragment_notifications_view_0".equals(tag)) {
            return new FragmentNotificationsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications_view is invalid. Received: " + tag);
        }
        // As in every case, the match is exact and case-sensitive.
        // "layout/fragment_prices_chart_0" is accepted, but "layout/Fragment_prices_chart_0"
        // throws.
        case  LAYOUT_FRAGMENTPRICESCHART: {
          if ("layout/fragment_prices_chart_0".equals(tag)) {
            return new FragmentPricesChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prices_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILECONTACTDATA: {
          if ("layout/fragment_profile_contact_data_0".equals(tag)) {
            return new FragmentProfileContactDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_contact_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPFINISH: {
          if ("layout/fragment_signup_finish_0".equals(tag)) {
            return new FragmentSignupFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPPROVIDERS: {
          if ("layout/fragment_signup_providers_0".equals(tag)) {
            return new FragmentSignupProvidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_providers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSAGE: {
          if ("layout/fragment_usage_0".equals(tag)) {
            return new FragmentUsageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usage is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHARTCBX: {
          if ("layout/include_chart_cbx_0".equals(tag)) {
            return new IncludeChartCbxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chart_cbx is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOLLAPSEBTN: {
          if ("layout/include_collapse_btn_0".equals(tag)) {
            return new IncludeCollapseBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_collapse_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPROFILEIDS: {
          if ("layout/include_profile_ids_0".equals(tag)) {
            return new IncludeProfileIdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_profile_ids is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESIGNINPROVIDER: {
          if ("layout/include_signin_provider_0".equals(tag)) {
            return new IncludeSigninProviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_signin_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESTEPTITLE: {
          if ("layout/include_step_title_0".equals(tag)) {
            return new IncludeStepTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_step_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETINVERTERFILTER: {
          if ("layout/modal_bottom_sheet_inverter_filter_0".equals(tag)) {
            return new ModalBottomSheetInverterFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_inverter_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETOBJECTADDED: {
          if ("layout/modal_bottom_sheet_object_added_0".equals(tag)) {
            return new ModalBottomSheetObjectAddedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_object_added is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETPRICEDISCLAIMER: {
          if ("layout/modal_bottom_sheet_price_disclaimer_0".equals(tag)) {
            return new ModalBottomSheetPriceDisclaimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_price_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETPRICEFILTER: {
          if ("layout/modal_bottom_sheet_price_filter_0".equals(tag)) {
            return new ModalBottomSheetPriceFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_price_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETUSAGEFILTER: {
          if ("layout/modal_bottom_sheet_usage_filter_0".equals(tag)) {
            return new ModalBottomSheetUsageFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_usage_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETUSAGEINFO: {
          if ("layout/modal_bottom_sheet_usage_info_0".equals(tag)) {
            return new ModalBottomSheetUsageInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_usage_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALBOTTOMSHEETUSAGETRENDS: {
          if ("layout/modal_bottom_sheet_usage_trends_0".equals(tag)) {
            return new ModalBottomSheetUsageTrendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_bottom_sheet_usage_trends is invalid. Received: " + tag);
        }
        // The layout's own "v1" comes before the "_0" ending, so the full literal is
        // "layout/view_card_title_v1_0".
        case  LAYOUT_VIEWCARDTITLEV1: {
          if ("layout/view_card_title_v1_0".equals(tag)) {
            return new ViewCardTitleV1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_card_title_v1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSCHART: {
          if ("layout/view_progress_chart_0".equals(tag)) {
            return new ViewProgressChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSIMILARTRENDS: {
          if ("layout/view_similar_trends_0".equals(tag)) {
            return new ViewSimilarTrendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_similar_trends is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRENDSCARDS: {
          if ("layout/view_trends_cards_0".equals(tag)) {
            return new ViewTrendsCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trends_cards is invalid. Received: " + tag);
        }
        // This is the last case, holding code 33. After it, the switch has no default branch, so
        // any other code would continue to the final return.
        case  LAYOUT_VIEWUSAGETRENDS: {
          if ("layout/view_usage_trends_0".equals(tag)) {
            return new ViewUsageTrendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_usage_trends is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP. Returning null tells the
    // caller that this mapper does not handle the layout.
    return null;
  }

  /**
   * A variant taking an array of root views. Only the tag of views[0] is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id lookup as the single-view method, where 0 means the layout is
    // unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, an untagged first view throws, just as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every call reaches the return below and
      // yields null, for known and unknown layouts alike.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Works in reverse of the switch checks, turning a tag string such as "layout/fragment_usage_0"
   * into R.layout.fragment_usage. Returns 0 for a null or unknown tag, matching the convention
   * elsewhere that 0 means unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here initialises that nested class, so the map is filled
    // on the first call rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which becomes 0; otherwise the Integer is unboxed. For example,
    // "layout/fragment_faq_view_0" gives R.layout.fragment_faq_view, while "fragment_faq_view"
    // without the prefix and ending gives 0, because keys match exactly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-property id to its name through InnerBrLookup. Ids 0 to 11 are covered,
   * and any other id returns null because SparseArray.get yields null for a missing key. For
   * example, 9 gives "title" and 12 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers for the caller to consult for layouts and ids this one does not know.
   * Here there is exactly one, and a new instance is created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because its simple name is the same as this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder's table is built only when convertBrIdToString first reads sKeys, through ordinary
   * Java class initialisation.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 12 equals the number of entries put below, ids 0 through 11.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 maps to "_all". The names for ids 1 to 11 run in alphabetical order, so each later
      // name's id is its position in that sorted list.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickable");
      sKeys.put(2, "color");
      sKeys.put(3, "dataset");
      sKeys.put(4, "desc");
      sKeys.put(5, "icon");
      sKeys.put(6, "ignoreColorTint");
      sKeys.put(7, "isOpen");
      sKeys.put(8, "subtitle");
      sKeys.put(9, "title");
      sKeys.put(10, "unit");
      sKeys.put(11, "value");
    }
  }

  /**
   * Holds the tag-to-resource-id map used by getLayoutId. The map is filled on the first read of
   * sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 33 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key is the exact literal that the matching switch case compares against. Each value
      // is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that same case's code. All three
      // must agree for a tag and an id to resolve to each other in both directions.
      sKeys.put("layout/component_home_solar_powe_plant_usage_marker_entry_0", lt.solvilor.app.R.layout.component_home_solar_powe_plant_usage_marker_entry);
      sKeys.put("layout/component_info_link_0", lt.solvilor.app.R.layout.component_info_link);
      sKeys.put("layout/component_price_card_0", lt.solvilor.app.R.layout.component_price_card);
      sKeys.put("layout/component_usage_card_0", lt.solvilor.app.R.layout.component_usage_card);
      sKeys.put("layout/component_usage_marker_entry_0", lt.solvilor.app.R.layout.component_usage_marker_entry);
      sKeys.put("layout/fragment_disag_home_0", lt.solvilor.app.R.layout.fragment_disag_home);
      sKeys.put("layout/fragment_faq_0", lt.solvilor.app.R.layout.fragment_faq);
      sKeys.put("layout/fragment_faq_view_0", lt.solvilor.app.R.layout.fragment_faq_view);
      sKeys.put("layout/fragment_home_solar_power_system_usage_0", lt.solvilor.app.R.layout.fragment_home_solar_power_system_usage);
      sKeys.put("layout/fragment_notifications_0", lt.solvilor.app.R.layout.fragment_notifications);
      sKeys.put("layout/fragment_notifications_view_0", lt.solvilor.app.R.layout.fragment_notifications_view);
      sKeys.put("layout/fragment_prices_chart_0", lt.solvilor.app.R.layout.fragment_prices_chart);
      sKeys.put("layout/fragment_profile_contact_data_0", lt.solvilor.app.R.layout.fragment_profile_contact_data);
      sKeys.put("layout/fragment_signup_finish_0", lt.solvilor.app.R.layout.fragment_signup_finish);
      sKeys.put("layout/fragment_signup_providers_0", lt.solvilor.app.R.layout.fragment_signup_providers);
      sKeys.put("layout/fragment_usage_0", lt.solvilor.app.R.layout.fragment_usage);
      sKeys.put("layout/include_chart_cbx_0", lt.solvilor.app.R.layout.include_chart_cbx);
      sKeys.put("layout/include_collapse_btn_0", lt.solvilor.app.R.layout.include_collapse_btn);
      sKeys.put("layout/include_profile_ids_0", lt.solvilor.app.R.layout.include_profile_ids);
      sKeys.put("layout/include_signin_provider_0", lt.solvilor.app.R.layout.include_signin_provider);
      sKeys.put("layout/include_step_title_0", lt.solvilor.app.R.layout.include_step_title);
      sKeys.put("layout/modal_bottom_sheet_inverter_filter_0", lt.solvilor.app.R.layout.modal_bottom_sheet_inverter_filter);
      sKeys.put("layout/modal_bottom_sheet_object_added_0", lt.solvilor.app.R.layout.modal_bottom_sheet_object_added);
      sKeys.put("layout/modal_bottom_sheet_price_disclaimer_0", lt.solvilor.app.R.layout.modal_bottom_sheet_price_disclaimer);
      sKeys.put("layout/modal_bottom_sheet_price_filter_0", lt.solvilor.app.R.layout.modal_bottom_sheet_price_filter);
      sKeys.put("layout/modal_bottom_sheet_usage_filter_0", lt.solvilor.app.R.layout.modal_bottom_sheet_usage_filter);
      sKeys.put("layout/modal_bottom_sheet_usage_info_0", lt.solvilor.app.R.layout.modal_bottom_sheet_usage_info);
      sKeys.put("layout/modal_bottom_sheet_usage_trends_0", lt.solvilor.app.R.layout.modal_bottom_sheet_usage_trends);
      sKeys.put("layout/view_card_title_v1_0", lt.solvilor.app.R.layout.view_card_title_v1);
      sKeys.put("layout/view_progress_chart_0", lt.solvilor.app.R.layout.view_progress_chart);
      sKeys.put("layout/view_similar_trends_0", lt.solvilor.app.R.layout.view_similar_trends);
      sKeys.put("layout/view_trends_cards_0", lt.solvilor.app.R.layout.view_trends_cards);
      // This is the last of 33 entries. A layout present in the switch but absent here is still
      // bound by getDataBinder, but getLayoutId returns 0 for its tag.
      sKeys.put("layout/view_usage_trends_0", lt.solvilor.app.R.layout.view_usage_trends);
    }
  }
}
