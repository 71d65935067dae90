package com.quaravex.prinevex;

/** Resource identifiers for views, menu IDs, and similar. */
public final class R$id {
  private R$id() {}

  /** Resource ID for {@code ALT}. */
  public static final int ALT = 0x7f090000;

  /** Resource ID for {@code BLOCK}. */
  public static final int BLOCK = 0x7f090001;

  /** Resource ID for {@code BOTH}. */
  public static final int BOTH = 0x7f090002;

  /** Resource ID for {@code BOTTOM}. */
  public static final int BOTTOM = 0x7f090003;

  /** Resource ID for {@code BOTTOM_END}. */
  public static final int BOTTOM_END = 0x7f090004;

  /** Resource ID for {@code BOTTOM_START}. */
  public static final int BOTTOM_START = 0x7f090005;

  /** Resource ID for {@code CTRL}. */
  public static final int CTRL = 0x7f090006;

  /** Resource ID for {@code FUNCTION}. */
  public static final int FUNCTION = 0x7f090007;

  /** Resource ID for {@code IHtoolbar}. */
  public static final int IHtoolbar = 0x7f090008;

  /** Resource ID for {@code LEFT}. */
  public static final int LEFT = 0x7f090009;

  /** Resource ID for {@code LoginFragment_container}. */
  public static final int LoginFragment_container = 0x7f09000a;

  /** Resource ID for {@code META}. */
  public static final int META = 0x7f09000b;

  /** Resource ID for {@code NONE}. */
  public static final int NONE = 0x7f09000c;

  /** Resource ID for {@code NORMAL}. */
  public static final int NORMAL = 0x7f09000d;

  /** Resource ID for {@code NO_DEBUG}. */
  public static final int NO_DEBUG = 0x7f09000e;

  /** Resource ID for {@code OSSFlowDirFragment}. */
  public static final int OSSFlowDirFragment = 0x7f09000f;

  /** Resource ID for {@code RIGHT}. */
  public static final int RIGHT = 0x7f090010;

  /** Resource ID for {@code SELECT}. */
  public static final int SELECT = 0x7f090011;

  /** Resource ID for {@code SHAPE_CIRCLE}. */
  public static final int SHAPE_CIRCLE = 0x7f090012;

  /** Resource ID for {@code SHAPE_ROUND}. */
  public static final int SHAPE_ROUND = 0x7f090013;

  /** Resource ID for {@code SHIFT}. */
  public static final int SHIFT = 0x7f090014;

  /** Resource ID for {@code SHOW_ALL}. */
  public static final int SHOW_ALL = 0x7f090015;

  /** Resource ID for {@code SHOW_PATH}. */
  public static final int SHOW_PATH = 0x7f090016;

  /** Resource ID for {@code SHOW_PROGRESS}. */
  public static final int SHOW_PROGRESS = 0x7f090017;

  /** Resource ID for {@code SYM}. */
  public static final int SYM = 0x7f090018;

  /** Resource ID for {@code TOP}. */
  public static final int TOP = 0x7f090019;

  /** Resource ID for {@code TOP_END}. */
  public static final int TOP_END = 0x7f09001a;

  /** Resource ID for {@code TOP_START}. */
  public static final int TOP_START = 0x7f09001b;

  /** Resource ID for {@code TRIANGLE}. */
  public static final int TRIANGLE = 0x7f09001c;

  /** Resource ID for {@code accelerate}. */
  public static final int accelerate = 0x7f09001d;

  /** Resource ID for {@code accessibility_action_clickable_span}. */
  public static final int accessibility_action_clickable_span = 0x7f09001e;

  /** Resource ID for {@code accessibility_custom_action_0}. */
  public static final int accessibility_custom_action_0 = 0x7f09001f;

  /** Resource ID for {@code accessibility_custom_action_1}. */
  public static final int accessibility_custom_action_1 = 0x7f090020;

  /** Resource ID for {@code accessibility_custom_action_10}. */
  public static final int accessibility_custom_action_10 = 0x7f090021;

  /** Resource ID for {@code accessibility_custom_action_11}. */
  public static final int accessibility_custom_action_11 = 0x7f090022;

  /** Resource ID for {@code accessibility_custom_action_12}. */
  public static final int accessibility_custom_action_12 = 0x7f090023;

  /** Resource ID for {@code accessibility_custom_action_13}. */
  public static final int accessibility_custom_action_13 = 0x7f090024;

  /** Resource ID for {@code accessibility_custom_action_14}. */
  public static final int accessibility_custom_action_14 = 0x7f090025;

  /** Resource ID for {@code accessibility_custom_action_15}. */
  public static final int accessibility_custom_action_15 = 0x7f090026;

  /** Resource ID for {@code accessibility_custom_action_16}. */
  public static final int accessibility_custom_action_16 = 0x7f090027;

  /** Resource ID for {@code accessibility_custom_action_17}. */
  public static final int accessibility_custom_action_17 = 0x7f090028;

  /** Resource ID for {@code accessibility_custom_action_18}. */
  public static final int accessibility_custom_action_18 = 0x7f090029;

  /** Resource ID for {@code accessibility_custom_action_19}. */
  public static final int accessibility_custom_action_19 = 0x7f09002a;

  /** Resource ID for {@code accessibility_custom_action_2}. */
  public static final int accessibility_custom_action_2 = 0x7f09002b;

  /** Resource ID for {@code accessibility_custom_action_20}. */
  public static final int accessibility_custom_action_20 = 0x7f09002c;

  /** Resource ID for {@code accessibility_custom_action_21}. */
  public static final int accessibility_custom_action_21 = 0x7f09002d;

  /** Resource ID for {@code accessibility_custom_action_22}. */
  public static final int accessibility_custom_action_22 = 0x7f09002e;

  /** Resource ID for {@code accessibility_custom_action_23}. */
  public static final int accessibility_custom_action_23 = 0x7f09002f;

  /** Resource ID for {@code accessibility_custom_action_24}. */
  public static final int accessibility_custom_action_24 = 0x7f090030;

  /** Resource ID for {@code accessibility_custom_action_25}. */
  public static final int accessibility_custom_action_25 = 0x7f090031;

  /** Resource ID for {@code accessibility_custom_action_26}. */
  public static final int accessibility_custom_action_26 = 0x7f090032;

  /** Resource ID for {@code accessibility_custom_action_27}. */
  public static final int accessibility_custom_action_27 = 0x7f090033;

  /** Resource ID for {@code accessibility_custom_action_28}. */
  public static final int accessibility_custom_action_28 = 0x7f090034;

  /** Resource ID for {@code accessibility_custom_action_29}. */
  public static final int accessibility_custom_action_29 = 0x7f090035;

  /** Resource ID for {@code accessibility_custom_action_3}. */
  public static final int accessibility_custom_action_3 = 0x7f090036;

  /** Resource ID for {@code accessibility_custom_action_30}. */
  public static final int accessibility_custom_action_30 = 0x7f090037;

  /** Resource ID for {@code accessibility_custom_action_31}. */
  public static final int accessibility_custom_action_31 = 0x7f090038;

  /** Resource ID for {@code accessibility_custom_action_4}. */
  public static final int accessibility_custom_action_4 = 0x7f090039;

  /** Resource ID for {@code accessibility_custom_action_5}. */
  public static final int accessibility_custom_action_5 = 0x7f09003a;

  /** Resource ID for {@code accessibility_custom_action_6}. */
  public static final int accessibility_custom_action_6 = 0x7f09003b;

  /** Resource ID for {@code accessibility_custom_action_7}. */
  public static final int accessibility_custom_action_7 = 0x7f09003c;

  /** Resource ID for {@code accessibility_custom_action_8}. */
  public static final int accessibility_custom_action_8 = 0x7f09003d;

  /** Resource ID for {@code accessibility_custom_action_9}. */
  public static final int accessibility_custom_action_9 = 0x7f09003e;

  /** Resource ID for {@code action_OSSFlowDirFragment_self}. */
  public static final int action_OSSFlowDirFragment_self = 0x7f09003f;

  /** Resource ID for {@code action_add}. */
  public static final int action_add = 0x7f090040;

  /** Resource ID for {@code action_add_collect}. */
  public static final int action_add_collect = 0x7f090041;

  /** Resource ID for {@code action_add_header}. */
  public static final int action_add_header = 0x7f090042;

  /** Resource ID for {@code action_add_param}. */
  public static final int action_add_param = 0x7f090043;

  /** Resource ID for {@code action_backup_guide}. */
  public static final int action_backup_guide = 0x7f090044;

  /** Resource ID for {@code action_bar}. */
  public static final int action_bar = 0x7f090045;

  /** Resource ID for {@code action_bar_activity_content}. */
  public static final int action_bar_activity_content = 0x7f090046;

  /** Resource ID for {@code action_bar_container}. */
  public static final int action_bar_container = 0x7f090047;

  /** Resource ID for {@code action_bar_root}. */
  public static final int action_bar_root = 0x7f090048;

  /** Resource ID for {@code action_bar_spinner}. */
  public static final int action_bar_spinner = 0x7f090049;

  /** Resource ID for {@code action_bar_subtitle}. */
  public static final int action_bar_subtitle = 0x7f09004a;

  /** Resource ID for {@code action_bar_title}. */
  public static final int action_bar_title = 0x7f09004b;

  /** Resource ID for {@code action_brower}. */
  public static final int action_brower = 0x7f09004c;

  /** Resource ID for {@code action_collectContainerFragment_to_collectFeedFragment}. */
  public static final int action_collectContainerFragment_to_collectFeedFragment = 0x7f09004d;

  /** Resource ID for {@code action_container}. */
  public static final int action_container = 0x7f09004e;

  /** Resource ID for {@code action_context_bar}. */
  public static final int action_context_bar = 0x7f09004f;

  /** Resource ID for {@code action_copy}. */
  public static final int action_copy = 0x7f090050;

  /** Resource ID for {@code action_detail}. */
  public static final int action_detail = 0x7f090051;

  /** Resource ID for {@code action_divider}. */
  public static final int action_divider = 0x7f090052;

  /** Resource ID for {@code action_edit}. */
  public static final int action_edit = 0x7f090053;

  /** Resource ID for {@code action_export}. */
  public static final int action_export = 0x7f090054;

  /** Resource ID for {@code action_flowCodingDirFragment_self}. */
  public static final int action_flowCodingDirFragment_self = 0x7f090055;

  /** Resource ID for {@code action_flowGiteeDirFragment_self}. */
  public static final int action_flowGiteeDirFragment_self = 0x7f090056;

  /** Resource ID for {@code action_flowGithubDirFragment_self}. */
  public static final int action_flowGithubDirFragment_self = 0x7f090057;

  /** Resource ID for {@code action_google}. */
  public static final int action_google = 0x7f090058;

  /** Resource ID for {@code action_guide}. */
  public static final int action_guide = 0x7f090059;

  /** Resource ID for {@code action_help}. */
  public static final int action_help = 0x7f09005a;

  /** Resource ID for {@code action_image}. */
  public static final int action_image = 0x7f09005b;

  /** Resource ID for {@code action_import}. */
  public static final int action_import = 0x7f09005c;

  /** Resource ID for {@code action_mainFragment_to_OSSFlowDirFragment}. */
  public static final int action_mainFragment_to_OSSFlowDirFragment = 0x7f09005d;

  /** Resource ID for {@code action_mainFragment_to_collectContainerFragment}. */
  public static final int action_mainFragment_to_collectContainerFragment = 0x7f09005e;

  /** Resource ID for {@code action_mainFragment_to_flowCodingDirFragment}. */
  public static final int action_mainFragment_to_flowCodingDirFragment = 0x7f09005f;

  /** Resource ID for {@code action_mainFragment_to_flowGiteeDirFragment}. */
  public static final int action_mainFragment_to_flowGiteeDirFragment = 0x7f090060;

  /** Resource ID for {@code action_mainFragment_to_flowGithubDirFragment}. */
  public static final int action_mainFragment_to_flowGithubDirFragment = 0x7f090061;

  /** Resource ID for {@code action_mainFragment_to_profileSettingFragment}. */
  public static final int action_mainFragment_to_profileSettingFragment = 0x7f090062;

  /** Resource ID for {@code action_mainFragment_to_settingFragment}. */
  public static final int action_mainFragment_to_settingFragment = 0x7f090063;

  /** Resource ID for {@code action_mainFragment_to_uploadingDialogFragment}. */
  public static final int action_mainFragment_to_uploadingDialogFragment = 0x7f090064;

  /** Resource ID for {@code action_menu_divider}. */
  public static final int action_menu_divider = 0x7f090065;

  /** Resource ID for {@code action_menu_presenter}. */
  public static final int action_menu_presenter = 0x7f090066;

  /** Resource ID for {@code action_mode_bar}. */
  public static final int action_mode_bar = 0x7f090067;

  /** Resource ID for {@code action_mode_bar_stub}. */
  public static final int action_mode_bar_stub = 0x7f090068;

  /** Resource ID for {@code action_mode_close_button}. */
  public static final int action_mode_close_button = 0x7f090069;

  /** Resource ID for {@code action_setting}. */
  public static final int action_setting = 0x7f09006a;

  /** Resource ID for {@code action_test}. */
  public static final int action_test = 0x7f09006b;

  /** Resource ID for {@code action_text}. */
  public static final int action_text = 0x7f09006c;

  /** Resource ID for {@code action_upload}. */
  public static final int action_upload = 0x7f09006d;

  /** Resource ID for {@code actions}. */
  public static final int actions = 0x7f09006e;

  /** Resource ID for {@code activeLayout}. */
  public static final int activeLayout = 0x7f09006f;

  /** Resource ID for {@code activity_chooser_view_content}. */
  public static final int activity_chooser_view_content = 0x7f090070;

  /** Resource ID for {@code activity_crash_Button}. */
  public static final int activity_crash_Button = 0x7f090071;

  /** Resource ID for {@code activity_crash_TextView}. */
  public static final int activity_crash_TextView = 0x7f090072;

  /** Resource ID for {@code activity_crash_send}. */
  public static final int activity_crash_send = 0x7f090073;

  /** Resource ID for {@code add}. */
  public static final int add = 0x7f090074;

  /** Resource ID for {@code addCollect}. */
  public static final int addCollect = 0x7f090075;

  /** Resource ID for {@code addCollectDir}. */
  public static final int addCollectDir = 0x7f090076;

  /** Resource ID for {@code addedRecyclerView}. */
  public static final int addedRecyclerView = 0x7f090077;

  /** Resource ID for {@code albumIdEditText}. */
  public static final int albumIdEditText = 0x7f090078;

  /** Resource ID for {@code albumIdInputLayout}. */
  public static final int albumIdInputLayout = 0x7f090079;

  /** Resource ID for {@code album_cover}. */
  public static final int album_cover = 0x7f09007a;

  /** Resource ID for {@code album_media_count}. */
  public static final int album_media_count = 0x7f09007b;

  /** Resource ID for {@code album_name}. */
  public static final int album_name = 0x7f09007c;

  /** Resource ID for {@code alertTitle}. */
  public static final int alertTitle = 0x7f09007d;

  /** Resource ID for {@code alia}. */
  public static final int alia = 0x7f09007e;

  /** Resource ID for {@code alia_edit}. */
  public static final int alia_edit = 0x7f09007f;

  /** Resource ID for {@code aliasEditText}. */
  public static final int aliasEditText = 0x7f090080;

  /** Resource ID for {@code aligned}. */
  public static final int aligned = 0x7f090081;

  /** Resource ID for {@code aliossConfigureDialog}. */
  public static final int aliossConfigureDialog = 0x7f090082;

  /** Resource ID for {@code all}. */
  public static final int all = 0x7f090083;

  /** Resource ID for {@code always}. */
  public static final int always = 0x7f090084;

  /** Resource ID for {@code animateToEnd}. */
  public static final int animateToEnd = 0x7f090085;

  /** Resource ID for {@code animateToStart}. */
  public static final int animateToStart = 0x7f090086;

  /** Resource ID for {@code appCompatButton}. */
  public static final int appCompatButton = 0x7f090087;

  /** Resource ID for {@code asConfigured}. */
  public static final int asConfigured = 0x7f090088;

  /** Resource ID for {@code async}. */
  public static final int async = 0x7f090089;

  /** Resource ID for {@code auto}. */
  public static final int auto = 0x7f09008a;

  /** Resource ID for {@code autoComplete}. */
  public static final int autoComplete = 0x7f09008b;

  /** Resource ID for {@code autoCompleteToEnd}. */
  public static final int autoCompleteToEnd = 0x7f09008c;

  /** Resource ID for {@code autoCompleteToStart}. */
  public static final int autoCompleteToStart = 0x7f09008d;

  /** Resource ID for {@code backId}. */
  public static final int backId = 0x7f09008e;

  /** Resource ID for {@code backupDialogFragment}. */
  public static final int backupDialogFragment = 0x7f09008f;

  /** Resource ID for {@code barrier}. */
  public static final int barrier = 0x7f090090;

  /** Resource ID for {@code baseline}. */
  public static final int baseline = 0x7f090091;

  /** Resource ID for {@code beginOnFirstDraw}. */
  public static final int beginOnFirstDraw = 0x7f090092;

  /** Resource ID for {@code beginning}. */
  public static final int beginning = 0x7f090093;

  /** Resource ID for {@code blocking}. */
  public static final int blocking = 0x7f090094;

  /** Resource ID for {@code bottom}. */
  public static final int bottom = 0x7f090095;

  /** Resource ID for {@code bottom_toolbar}. */
  public static final int bottom_toolbar = 0x7f090096;

  /** Resource ID for {@code bounce}. */
  public static final int bounce = 0x7f090097;

  /** Resource ID for {@code button}. */
  public static final int button = 0x7f090098;

  /** Resource ID for {@code buttonPanel}. */
  public static final int buttonPanel = 0x7f090099;

  /** Resource ID for {@code button_apply}. */
  public static final int button_apply = 0x7f09009a;

  /** Resource ID for {@code button_back}. */
  public static final int button_back = 0x7f09009b;

  /** Resource ID for {@code button_preview}. */
  public static final int button_preview = 0x7f09009c;

  /** Resource ID for {@code cache_measures}. */
  public static final int cache_measures = 0x7f09009d;

  /** Resource ID for {@code cancel}. */
  public static final int cancel = 0x7f09009e;

  /** Resource ID for {@code cancel_button}. */
  public static final int cancel_button = 0x7f09009f;

  /** Resource ID for {@code cardView}. */
  public static final int cardView = 0x7f0900a0;

  /** Resource ID for {@code center}. */
  public static final int center = 0x7f0900a1;

  /** Resource ID for {@code center_horizontal}. */
  public static final int center_horizontal = 0x7f0900a2;

  /** Resource ID for {@code center_vertical}. */
  public static final int center_vertical = 0x7f0900a3;

  /** Resource ID for {@code chain}. */
  public static final int chain = 0x7f0900a4;

  /** Resource ID for {@code chains}. */
  public static final int chains = 0x7f0900a5;

  /** Resource ID for {@code cheConfigureDialog}. */
  public static final int cheConfigureDialog = 0x7f0900a6;

  /** Resource ID for {@code check}. */
  public static final int check = 0x7f0900a7;

  /** Resource ID for {@code checkBox2}. */
  public static final int checkBox2 = 0x7f0900a8;

  /** Resource ID for {@code check_view}. */
  public static final int check_view = 0x7f0900a9;

  /** Resource ID for {@code checkbox}. */
  public static final int checkbox = 0x7f0900aa;

  /** Resource ID for {@code checked}. */
  public static final int checked = 0x7f0900ab;

  /** Resource ID for {@code chip}. */
  public static final int chip = 0x7f0900ac;

  /** Resource ID for {@code chip1}. */
  public static final int chip1 = 0x7f0900ad;

  /** Resource ID for {@code chip2}. */
  public static final int chip2 = 0x7f0900ae;

  /** Resource ID for {@code chip3}. */
  public static final int chip3 = 0x7f0900af;

  /** Resource ID for {@code chip_group}. */
  public static final int chip_group = 0x7f0900b0;

  /** Resource ID for {@code chip_title}. */
  public static final int chip_title = 0x7f0900b1;

  /** Resource ID for {@code chronometer}. */
  public static final int chronometer = 0x7f0900b2;

  /** Resource ID for {@code circle_center}. */
  public static final int circle_center = 0x7f0900b3;

  /** Resource ID for {@code clear_text}. */
  public static final int clear_text = 0x7f0900b4;

  /** Resource ID for {@code clip_horizontal}. */
  public static final int clip_horizontal = 0x7f0900b5;

  /** Resource ID for {@code clip_vertical}. */
  public static final int clip_vertical = 0x7f0900b6;

  /** Resource ID for {@code clockwise}. */
  public static final int clockwise = 0x7f0900b7;

  /** Resource ID for {@code closeView}. */
  public static final int closeView = 0x7f0900b8;

  /** Resource ID for {@code cloudSettingDialogFragment}. */
  public static final int cloudSettingDialogFragment = 0x7f0900b9;

  /** Resource ID for {@code codingConfigureFragment}. */
  public static final int codingConfigureFragment = 0x7f0900ba;

  /** Resource ID for {@code collapseActionView}. */
  public static final int collapseActionView = 0x7f0900bb;

  /** Resource ID for {@code collect}. */
  public static final int collect = 0x7f0900bc;

  /** Resource ID for {@code collectButton}. */
  public static final int collectButton = 0x7f0900bd;

  /** Resource ID for {@code collectContainerFragment}. */
  public static final int collectContainerFragment = 0x7f0900be;

  /** Resource ID for {@code collectFeedFragment}. */
  public static final int collectFeedFragment = 0x7f0900bf;

  /** Resource ID for {@code confirm}. */
  public static final int confirm = 0x7f0900c0;

  /** Resource ID for {@code confirm_button}. */
  public static final int confirm_button = 0x7f0900c1;

  /** Resource ID for {@code container}. */
  public static final int container = 0x7f0900c2;

  /** Resource ID for {@code content}. */
  public static final int content = 0x7f0900c3;

  /** Resource ID for {@code contentPanel}. */
  public static final int contentPanel = 0x7f0900c4;

  /** Resource ID for {@code contiguous}. */
  public static final int contiguous = 0x7f0900c5;

  /** Resource ID for {@code coordinator}. */
  public static final int coordinator = 0x7f0900c6;

  /** Resource ID for {@code cos}. */
  public static final int cos = 0x7f0900c7;

  /** Resource ID for {@code cosConfigureDialog}. */
  public static final int cosConfigureDialog = 0x7f0900c8;

  /** Resource ID for {@code counterclockwise}. */
  public static final int counterclockwise = 0x7f0900c9;

  /** Resource ID for {@code custom}. */
  public static final int custom = 0x7f0900ca;

  /** Resource ID for {@code customPanel}. */
  public static final int customPanel = 0x7f0900cb;

  /** Resource ID for {@code cut}. */
  public static final int cut = 0x7f0900cc;

  /** Resource ID for {@code darkMode}. */
  public static final int darkMode = 0x7f0900cd;

  /** Resource ID for {@code date_picker_actions}. */
  public static final int date_picker_actions = 0x7f0900ce;

  /** Resource ID for {@code debugCdkeysPage}. */
  public static final int debugCdkeysPage = 0x7f0900cf;

  /** Resource ID for {@code debugPage}. */
  public static final int debugPage = 0x7f0900d0;

  /** Resource ID for {@code decelerate}. */
  public static final int decelerate = 0x7f0900d1;

  /** Resource ID for {@code decelerateAndComplete}. */
  public static final int decelerateAndComplete = 0x7f0900d2;

  /** Resource ID for {@code decor_content_parent}. */
  public static final int decor_content_parent = 0x7f0900d3;

  /** Resource ID for {@code default_activity_button}. */
  public static final int default_activity_button = 0x7f0900d4;

  /** Resource ID for {@code delete}. */
  public static final int delete = 0x7f0900d5;

  /** Resource ID for {@code deltaRelative}. */
  public static final int deltaRelative = 0x7f0900d6;

  /** Resource ID for {@code dependency_ordering}. */
  public static final int dependency_ordering = 0x7f0900d7;

  /** Resource ID for {@code des}. */
  public static final int des = 0x7f0900d8;

  /** Resource ID for {@code design_bottom_sheet}. */
  public static final int design_bottom_sheet = 0x7f0900d9;

  /** Resource ID for {@code design_menu_item_action_area}. */
  public static final int design_menu_item_action_area = 0x7f0900da;

  /** Resource ID for {@code design_menu_item_action_area_stub}. */
  public static final int design_menu_item_action_area_stub = 0x7f0900db;

  /** Resource ID for {@code design_menu_item_text}. */
  public static final int design_menu_item_text = 0x7f0900dc;

  /** Resource ID for {@code design_navigation_view}. */
  public static final int design_navigation_view = 0x7f0900dd;

  /** Resource ID for {@code dialog_agreement_ConstraintLayout}. */
  public static final int dialog_agreement_ConstraintLayout = 0x7f0900de;

  /** Resource ID for {@code dialog_agreement_ScrollView}. */
  public static final int dialog_agreement_ScrollView = 0x7f0900df;

  /** Resource ID for {@code dialog_agreement_agree}. */
  public static final int dialog_agreement_agree = 0x7f0900e0;

  /** Resource ID for {@code dialog_agreement_contentText}. */
  public static final int dialog_agreement_contentText = 0x7f0900e1;

  /** Resource ID for {@code dialog_agreement_disagree}. */
  public static final int dialog_agreement_disagree = 0x7f0900e2;

  /** Resource ID for {@code dialog_agreement_titleView}. */
  public static final int dialog_agreement_titleView = 0x7f0900e3;

  /** Resource ID for {@code dialog_button}. */
  public static final int dialog_button = 0x7f0900e4;

  /** Resource ID for {@code dimensions}. */
  public static final int dimensions = 0x7f0900e5;

  /** Resource ID for {@code direct}. */
  public static final int direct = 0x7f0900e6;

  /** Resource ID for {@code disableHome}. */
  public static final int disableHome = 0x7f0900e7;

  /** Resource ID for {@code disablePostScroll}. */
  public static final int disablePostScroll = 0x7f0900e8;

  /** Resource ID for {@code disableScroll}. */
  public static final int disableScroll = 0x7f0900e9;

  /** Resource ID for {@code disjoint}. */
  public static final int disjoint = 0x7f0900ea;

  /** Resource ID for {@code diyConfigurePage}. */
  public static final int diyConfigurePage = 0x7f0900eb;

  /** Resource ID for {@code diyHostEdit}. */
  public static final int diyHostEdit = 0x7f0900ec;

  /** Resource ID for {@code drag}. */
  public static final int drag = 0x7f0900ed;

  /** Resource ID for {@code dragDown}. */
  public static final int dragDown = 0x7f0900ee;

  /** Resource ID for {@code dragEnd}. */
  public static final int dragEnd = 0x7f0900ef;

  /** Resource ID for {@code dragLeft}. */
  public static final int dragLeft = 0x7f0900f0;

  /** Resource ID for {@code dragRight}. */
  public static final int dragRight = 0x7f0900f1;

  /** Resource ID for {@code dragStart}. */
  public static final int dragStart = 0x7f0900f2;

  /** Resource ID for {@code dragUp}. */
  public static final int dragUp = 0x7f0900f3;

  /** Resource ID for {@code dropdown_menu}. */
  public static final int dropdown_menu = 0x7f0900f4;

  /** Resource ID for {@code easeIn}. */
  public static final int easeIn = 0x7f0900f5;

  /** Resource ID for {@code easeInOut}. */
  public static final int easeInOut = 0x7f0900f6;

  /** Resource ID for {@code easeOut}. */
  public static final int easeOut = 0x7f0900f7;

  /** Resource ID for {@code editButton}. */
  public static final int editButton = 0x7f0900f8;

  /** Resource ID for {@code edit_query}. */
  public static final int edit_query = 0x7f0900f9;

  /** Resource ID for {@code editab}. */
  public static final int editab = 0x7f0900fa;

  /** Resource ID for {@code elastic}. */
  public static final int elastic = 0x7f0900fb;

  /** Resource ID for {@code empty_view}. */
  public static final int empty_view = 0x7f0900fc;

  /** Resource ID for {@code empty_view_content}. */
  public static final int empty_view_content = 0x7f0900fd;

  /** Resource ID for {@code encryptPage}. */
  public static final int encryptPage = 0x7f0900fe;

  /** Resource ID for {@code end}. */
  public static final int end = 0x7f0900ff;

  /** Resource ID for {@code endToStart}. */
  public static final int endToStart = 0x7f090100;

  /** Resource ID for {@code enterAlways}. */
  public static final int enterAlways = 0x7f090101;

  /** Resource ID for {@code enterAlwaysCollapsed}. */
  public static final int enterAlwaysCollapsed = 0x7f090102;

  /** Resource ID for {@code epoxy_model_group_child_container}. */
  public static final int epoxy_model_group_child_container = 0x7f090103;

  /** Resource ID for {@code epoxy_recycler_view_child_initial_size_id}. */
  public static final int epoxy_recycler_view_child_initial_size_id = 0x7f090104;

  /** Resource ID for {@code epoxy_saved_view_style}. */
  public static final int epoxy_saved_view_style = 0x7f090105;

  /** Resource ID for {@code epoxy_touch_helper_selection_status}. */
  public static final int epoxy_touch_helper_selection_status = 0x7f090106;

  /** Resource ID for {@code epoxy_visibility_tracker}. */
  public static final int epoxy_visibility_tracker = 0x7f090107;

  /** Resource ID for {@code exitUntilCollapsed}. */
  public static final int exitUntilCollapsed = 0x7f090108;

  /** Resource ID for {@code expand_activities_button}. */
  public static final int expand_activities_button = 0x7f090109;

  /** Resource ID for {@code expanded_menu}. */
  public static final int expanded_menu = 0x7f09010a;

  /** Resource ID for {@code fade}. */
  public static final int fade = 0x7f09010b;

  /** Resource ID for {@code featureContent}. */
  public static final int featureContent = 0x7f09010c;

  /** Resource ID for {@code feedBack}. */
  public static final int feedBack = 0x7f09010d;

  /** Resource ID for {@code fill}. */
  public static final int fill = 0x7f09010e;

  /** Resource ID for {@code fill_horizontal}. */
  public static final int fill_horizontal = 0x7f09010f;

  /** Resource ID for {@code fill_vertical}. */
  public static final int fill_vertical = 0x7f090110;

  /** Resource ID for {@code filled}. */
  public static final int filled = 0x7f090111;

  /** Resource ID for {@code fitToContents}. */
  public static final int fitToContents = 0x7f090112;

  /** Resource ID for {@code fixed}. */
  public static final int fixed = 0x7f090113;

  /** Resource ID for {@code flip}. */
  public static final int flip = 0x7f090114;

  /** Resource ID for {@code floating}. */
  public static final int floating = 0x7f090115;

  /** Resource ID for {@code flowCodingDirFragment}. */
  public static final int flowCodingDirFragment = 0x7f090116;

  /** Resource ID for {@code flowGiteeDirFragment}. */
  public static final int flowGiteeDirFragment = 0x7f090117;

  /** Resource ID for {@code flowGithubDirFragment}. */
  public static final int flowGithubDirFragment = 0x7f090118;

  /** Resource ID for {@code forever}. */
  public static final int forever = 0x7f090119;

  /** Resource ID for {@code fragment_container_view_tag}. */
  public static final int fragment_container_view_tag = 0x7f09011a;

  /** Resource ID for {@code galleryFragment}. */
  public static final int galleryFragment = 0x7f09011b;

  /** Resource ID for {@code galleryfragment_tablayout}. */
  public static final int galleryfragment_tablayout = 0x7f09011c;

  /** Resource ID for {@code galleryfragment_viewpager2}. */
  public static final int galleryfragment_viewpager2 = 0x7f09011d;

  /** Resource ID for {@code ghost_view}. */
  public static final int ghost_view = 0x7f09011e;

  /** Resource ID for {@code ghost_view_holder}. */
  public static final int ghost_view_holder = 0x7f09011f;

  /** Resource ID for {@code gif}. */
  public static final int gif = 0x7f090120;

  /** Resource ID for {@code giteeConfigureDialog}. */
  public static final int giteeConfigureDialog = 0x7f090121;

  /** Resource ID for {@code githubConfigureDialog}. */
  public static final int githubConfigureDialog = 0x7f090122;

  /** Resource ID for {@code glide_custom_view_target_tag}. */
  public static final int glide_custom_view_target_tag = 0x7f090123;

  /** Resource ID for {@code gone}. */
  public static final int gone = 0x7f090124;

  /** Resource ID for {@code googlePayButton}. */
  public static final int googlePayButton = 0x7f090125;

  /** Resource ID for {@code googlePayDes}. */
  public static final int googlePayDes = 0x7f090126;

  /** Resource ID for {@code graph}. */
  public static final int graph = 0x7f090127;

  /** Resource ID for {@code graph_wrap}. */
  public static final int graph_wrap = 0x7f090128;

  /** Resource ID for {@code group_divider}. */
  public static final int group_divider = 0x7f090129;

  /** Resource ID for {@code grouping}. */
  public static final int grouping = 0x7f09012a;

  /** Resource ID for {@code groups}. */
  public static final int groups = 0x7f09012b;

  /** Resource ID for {@code guideTextView}. */
  public static final int guideTextView = 0x7f09012c;

  /** Resource ID for {@code guideline}. */
  public static final int guideline = 0x7f09012d;

  /** Resource ID for {@code headerIcon}. */
  public static final int headerIcon = 0x7f09012e;

  /** Resource ID for {@code headerLayout}. */
  public static final int headerLayout = 0x7f09012f;

  /** Resource ID for {@code headerTitle}. */
  public static final int headerTitle = 0x7f090130;

  /** Resource ID for {@code header_title}. */
  public static final int header_title = 0x7f090131;

  /** Resource ID for {@code helloConfigureDialog}. */
  public static final int helloConfigureDialog = 0x7f090132;

  /** Resource ID for {@code hide}. */
  public static final int hide = 0x7f090133;

  /** Resource ID for {@code hideable}. */
  public static final int hideable = 0x7f090134;

  /** Resource ID for {@code hint}. */
  public static final int hint = 0x7f090135;

  /** Resource ID for {@code home}. */
  public static final int home = 0x7f090136;

  /** Resource ID for {@code homeAsUp}. */
  public static final int homeAsUp = 0x7f090137;

  /** Resource ID for {@code home_bottombar}. */
  public static final int home_bottombar = 0x7f090138;

  /** Resource ID for {@code home_bottombar_home}. */
  public static final int home_bottombar_home = 0x7f090139;

  /** Resource ID for {@code home_bottombar_profile}. */
  public static final int home_bottombar_profile = 0x7f09013a;

  /** Resource ID for {@code home_tablayout}. */
  public static final int home_tablayout = 0x7f09013b;

  /** Resource ID for {@code home_viewpager}. */
  public static final int home_viewpager = 0x7f09013c;

  /** Resource ID for {@code honorRequest}. */
  public static final int honorRequest = 0x7f09013d;

  /** Resource ID for {@code hostInputEdit}. */
  public static final int hostInputEdit = 0x7f09013e;

  /** Resource ID for {@code icon}. */
  public static final int icon = 0x7f09013f;

  /** Resource ID for {@code icon_group}. */
  public static final int icon_group = 0x7f090140;

  /** Resource ID for {@code ifRoom}. */
  public static final int ifRoom = 0x7f090141;

  /** Resource ID for {@code ignore}. */
  public static final int ignore = 0x7f090142;

  /** Resource ID for {@code ignoreRequest}. */
  public static final int ignoreRequest = 0x7f090143;

  /** Resource ID for {@code image}. */
  public static final int image = 0x7f090144;

  /** Resource ID for {@code imageView}. */
  public static final int imageView = 0x7f090145;

  /** Resource ID for {@code image_view}. */
  public static final int image_view = 0x7f090146;

  /** Resource ID for {@code image_view_long}. */
  public static final int image_view_long = 0x7f090147;

  /** Resource ID for {@code imagehostingselectdialogfragment_radio_qiniu}. */
  public static final int imagehostingselectdialogfragment_radio_qiniu = 0x7f090148;

  /** Resource ID for {@code imagehostingselectdialogfragment_radio_rruu}. */
  public static final int imagehostingselectdialogfragment_radio_rruu = 0x7f090149;

  /** Resource ID for {@code imagehostingselectdialogfragment_radio_smms_anonymity}. */
  public static final int imagehostingselectdialogfragment_radio_smms_anonymity = 0x7f09014a;

  /** Resource ID for {@code imagehostingselectdialogfragment_radio_smms_register}. */
  public static final int imagehostingselectdialogfragment_radio_smms_register = 0x7f09014b;

  /** Resource ID for {@code info}. */
  public static final int info = 0x7f09014c;

  /** Resource ID for {@code inputLayout}. */
  public static final int inputLayout = 0x7f09014d;

  /** Resource ID for {@code invisible}. */
  public static final int invisible = 0x7f09014e;

  /** Resource ID for {@code inward}. */
  public static final int inward = 0x7f09014f;

  /** Resource ID for {@code italic}. */
  public static final int italic = 0x7f090150;

  /** Resource ID for {@code item_list}. */
  public static final int item_list = 0x7f090151;

  /** Resource ID for {@code item_touch_helper_previous_elevation}. */
  public static final int item_touch_helper_previous_elevation = 0x7f090152;

  /** Resource ID for {@code iv_tab_icon}. */
  public static final int iv_tab_icon = 0x7f090153;

  /** Resource ID for {@code jiami}. */
  public static final int jiami = 0x7f090154;

  /** Resource ID for {@code jiamiResult}. */
  public static final int jiamiResult = 0x7f090155;

  /** Resource ID for {@code jiemi}. */
  public static final int jiemi = 0x7f090156;

  /** Resource ID for {@code jiemiResult}. */
  public static final int jiemiResult = 0x7f090157;

  /** Resource ID for {@code jumpToEnd}. */
  public static final int jumpToEnd = 0x7f090158;

  /** Resource ID for {@code jumpToStart}. */
  public static final int jumpToStart = 0x7f090159;

  /** Resource ID for {@code labelGroup}. */
  public static final int labelGroup = 0x7f09015a;

  /** Resource ID for {@code labeled}. */
  public static final int labeled = 0x7f09015b;

  /** Resource ID for {@code largeLabel}. */
  public static final int largeLabel = 0x7f09015c;

  /** Resource ID for {@code layout}. */
  public static final int layout = 0x7f09015d;

  /** Resource ID for {@code left}. */
  public static final int left = 0x7f09015e;

  /** Resource ID for {@code leftToRight}. */
  public static final int leftToRight = 0x7f09015f;

  /** Resource ID for {@code line}. */
  public static final int line = 0x7f090160;

  /** Resource ID for {@code line1}. */
  public static final int line1 = 0x7f090161;

  /** Resource ID for {@code line3}. */
  public static final int line3 = 0x7f090162;

  /** Resource ID for {@code linear}. */
  public static final int linear = 0x7f090163;

  /** Resource ID for {@code linkSettingFragment}. */
  public static final int linkSettingFragment = 0x7f090164;

  /** Resource ID for {@code listMode}. */
  public static final int listMode = 0x7f090165;

  /** Resource ID for {@code list_item}. */
  public static final int list_item = 0x7f090166;

  /** Resource ID for {@code ll_tap}. */
  public static final int ll_tap = 0x7f090167;

  /** Resource ID for {@code loginMailFragment}. */
  public static final int loginMailFragment = 0x7f090168;

  /** Resource ID for {@code login_mail_loginButton}. */
  public static final int login_mail_loginButton = 0x7f090169;

  /** Resource ID for {@code login_mail_mailEditText}. */
  public static final int login_mail_mailEditText = 0x7f09016a;

  /** Resource ID for {@code login_mail_mailLayout}. */
  public static final int login_mail_mailLayout = 0x7f09016b;

  /** Resource ID for {@code login_mail_pwdEditText}. */
  public static final int login_mail_pwdEditText = 0x7f09016c;

  /** Resource ID for {@code login_mail_pwdEditText_again}. */
  public static final int login_mail_pwdEditText_again = 0x7f09016d;

  /** Resource ID for {@code login_mail_pwdLayout}. */
  public static final int login_mail_pwdLayout = 0x7f09016e;

  /** Resource ID for {@code login_mail_pwdLayout_again}. */
  public static final int login_mail_pwdLayout_again = 0x7f09016f;

  /** Resource ID for {@code login_mail_signup}. */
  public static final int login_mail_signup = 0x7f090170;

  /** Resource ID for {@code login_phone_editext}. */
  public static final int login_phone_editext = 0x7f090171;

  /** Resource ID for {@code login_phone_forget_pwd}. */
  public static final int login_phone_forget_pwd = 0x7f090172;

  /** Resource ID for {@code login_phone_pin_code}. */
  public static final int login_phone_pin_code = 0x7f090173;

  /** Resource ID for {@code login_phone_title}. */
  public static final int login_phone_title = 0x7f090174;

  /** Resource ID for {@code lskyConfigureDialog}. */
  public static final int lskyConfigureDialog = 0x7f090175;

  /** Resource ID for {@code main}. */
  public static final int main = 0x7f090176;

  /** Resource ID for {@code mainFragment}. */
  public static final int mainFragment = 0x7f090177;

  /** Resource ID for {@code main_drawlayout_container}. */
  public static final int main_drawlayout_container = 0x7f090178;

  /** Resource ID for {@code masked}. */
  public static final int masked = 0x7f090179;

  /** Resource ID for {@code material_clock_display}. */
  public static final int material_clock_display = 0x7f09017a;

  /** Resource ID for {@code material_clock_face}. */
  public static final int material_clock_face = 0x7f09017b;

  /** Resource ID for {@code material_clock_hand}. */
  public static final int material_clock_hand = 0x7f09017c;

  /** Resource ID for {@code material_clock_period_am_button}. */
  public static final int material_clock_period_am_button = 0x7f09017d;

  /** Resource ID for {@code material_clock_period_pm_button}. */
  public static final int material_clock_period_pm_button = 0x7f09017e;

  /** Resource ID for {@code material_clock_period_toggle}. */
  public static final int material_clock_period_toggle = 0x7f09017f;

  /** Resource ID for {@code material_hour_text_input}. */
  public static final int material_hour_text_input = 0x7f090180;

  /** Resource ID for {@code material_hour_tv}. */
  public static final int material_hour_tv = 0x7f090181;

  /** Resource ID for {@code material_label}. */
  public static final int material_label = 0x7f090182;

  /** Resource ID for {@code material_minute_text_input}. */
  public static final int material_minute_text_input = 0x7f090183;

  /** Resource ID for {@code material_minute_tv}. */
  public static final int material_minute_tv = 0x7f090184;

  /** Resource ID for {@code material_textinput_timepicker}. */
  public static final int material_textinput_timepicker = 0x7f090185;

  /** Resource ID for {@code material_timepicker_cancel_button}. */
  public static final int material_timepicker_cancel_button = 0x7f090186;

  /** Resource ID for {@code material_timepicker_container}. */
  public static final int material_timepicker_container = 0x7f090187;

  /** Resource ID for {@code material_timepicker_edit_text}. */
  public static final int material_timepicker_edit_text = 0x7f090188;

  /** Resource ID for {@code material_timepicker_mode_button}. */
  public static final int material_timepicker_mode_button = 0x7f090189;

  /** Resource ID for {@code material_timepicker_ok_button}. */
  public static final int material_timepicker_ok_button = 0x7f09018a;

  /** Resource ID for {@code material_timepicker_view}. */
  public static final int material_timepicker_view = 0x7f09018b;

  /** Resource ID for {@code material_value_index}. */
  public static final int material_value_index = 0x7f09018c;

  /** Resource ID for {@code media_thumbnail}. */
  public static final int media_thumbnail = 0x7f09018d;

  /** Resource ID for {@code message}. */
  public static final int message = 0x7f09018e;

  /** Resource ID for {@code middle}. */
  public static final int middle = 0x7f09018f;

  /** Resource ID for {@code mini}. */
  public static final int mini = 0x7f090190;

  /** Resource ID for {@code month_grid}. */
  public static final int month_grid = 0x7f090191;

  /** Resource ID for {@code month_navigation_bar}. */
  public static final int month_navigation_bar = 0x7f090192;

  /** Resource ID for {@code month_navigation_fragment_toggle}. */
  public static final int month_navigation_fragment_toggle = 0x7f090193;

  /** Resource ID for {@code month_navigation_next}. */
  public static final int month_navigation_next = 0x7f090194;

  /** Resource ID for {@code month_navigation_previous}. */
  public static final int month_navigation_previous = 0x7f090195;

  /** Resource ID for {@code month_title}. */
  public static final int month_title = 0x7f090196;

  /** Resource ID for {@code more}. */
  public static final int more = 0x7f090197;

  /** Resource ID for {@code moreTabTitle}. */
  public static final int moreTabTitle = 0x7f090198;

  /** Resource ID for {@code motion_base}. */
  public static final int motion_base = 0x7f090199;

  /** Resource ID for {@code mtrl_anchor_parent}. */
  public static final int mtrl_anchor_parent = 0x7f09019a;

  /** Resource ID for {@code mtrl_calendar_day_selector_frame}. */
  public static final int mtrl_calendar_day_selector_frame = 0x7f09019b;

  /** Resource ID for {@code mtrl_calendar_days_of_week}. */
  public static final int mtrl_calendar_days_of_week = 0x7f09019c;

  /** Resource ID for {@code mtrl_calendar_frame}. */
  public static final int mtrl_calendar_frame = 0x7f09019d;

  /** Resource ID for {@code mtrl_calendar_main_pane}. */
  public static final int mtrl_calendar_main_pane = 0x7f09019e;

  /** Resource ID for {@code mtrl_calendar_months}. */
  public static final int mtrl_calendar_months = 0x7f09019f;

  /** Resource ID for {@code mtrl_calendar_selection_frame}. */
  public static final int mtrl_calendar_selection_frame = 0x7f0901a0;

  /** Resource ID for {@code mtrl_calendar_text_input_frame}. */
  public static final int mtrl_calendar_text_input_frame = 0x7f0901a1;

  /** Resource ID for {@code mtrl_calendar_year_selector_frame}. */
  public static final int mtrl_calendar_year_selector_frame = 0x7f0901a2;

  /** Resource ID for {@code mtrl_card_checked_layer_id}. */
  public static final int mtrl_card_checked_layer_id = 0x7f0901a3;

  /** Resource ID for {@code mtrl_child_content_container}. */
  public static final int mtrl_child_content_container = 0x7f0901a4;

  /** Resource ID for {@code mtrl_internal_children_alpha_tag}. */
  public static final int mtrl_internal_children_alpha_tag = 0x7f0901a5;

  /** Resource ID for {@code mtrl_motion_snapshot_view}. */
  public static final int mtrl_motion_snapshot_view = 0x7f0901a6;

  /** Resource ID for {@code mtrl_picker_fullscreen}. */
  public static final int mtrl_picker_fullscreen = 0x7f0901a7;

  /** Resource ID for {@code mtrl_picker_header}. */
  public static final int mtrl_picker_header = 0x7f0901a8;

  /** Resource ID for {@code mtrl_picker_header_selection_text}. */
  public static final int mtrl_picker_header_selection_text = 0x7f0901a9;

  /** Resource ID for {@code mtrl_picker_header_title_and_selection}. */
  public static final int mtrl_picker_header_title_and_selection = 0x7f0901aa;

  /** Resource ID for {@code mtrl_picker_header_toggle}. */
  public static final int mtrl_picker_header_toggle = 0x7f0901ab;

  /** Resource ID for {@code mtrl_picker_text_input_date}. */
  public static final int mtrl_picker_text_input_date = 0x7f0901ac;

  /** Resource ID for {@code mtrl_picker_text_input_range_end}. */
  public static final int mtrl_picker_text_input_range_end = 0x7f0901ad;

  /** Resource ID for {@code mtrl_picker_text_input_range_start}. */
  public static final int mtrl_picker_text_input_range_start = 0x7f0901ae;

  /** Resource ID for {@code mtrl_picker_title_text}. */
  public static final int mtrl_picker_title_text = 0x7f0901af;

  /** Resource ID for {@code mtrl_view_tag_bottom_padding}. */
  public static final int mtrl_view_tag_bottom_padding = 0x7f0901b0;

  /** Resource ID for {@code multiCloudFragment}. */
  public static final int multiCloudFragment = 0x7f0901b1;

  /** Resource ID for {@code multiply}. */
  public static final int multiply = 0x7f0901b2;

  /** Resource ID for {@code name}. */
  public static final int name = 0x7f0901b3;

  /** Resource ID for {@code nav_controller_view_tag}. */
  public static final int nav_controller_view_tag = 0x7f0901b4;

  /** Resource ID for {@code navigation_header_container}. */
  public static final int navigation_header_container = 0x7f0901b5;

  /** Resource ID for {@code never}. */
  public static final int never = 0x7f0901b6;

  /** Resource ID for {@code noId}. */
  public static final int noId = 0x7f0901b7;

  /** Resource ID for {@code noScroll}. */
  public static final int noScroll = 0x7f0901b8;

  /** Resource ID for {@code none}. */
  public static final int none = 0x7f0901b9;

  /** Resource ID for {@code normal}. */
  public static final int normal = 0x7f0901ba;

  /** Resource ID for {@code notification_background}. */
  public static final int notification_background = 0x7f0901bb;

  /** Resource ID for {@code notification_main_column}. */
  public static final int notification_main_column = 0x7f0901bc;

  /** Resource ID for {@code notification_main_column_container}. */
  public static final int notification_main_column_container = 0x7f0901bd;

  /** Resource ID for {@code off}. */
  public static final int off = 0x7f0901be;

  /** Resource ID for {@code on}. */
  public static final int on = 0x7f0901bf;

  /** Resource ID for {@code openLicensePage}. */
  public static final int openLicensePage = 0x7f0901c0;

  /** Resource ID for {@code orderEditText}. */
  public static final int orderEditText = 0x7f0901c1;

  /** Resource ID for {@code original}. */
  public static final int original = 0x7f0901c2;

  /** Resource ID for {@code originalInput}. */
  public static final int originalInput = 0x7f0901c3;

  /** Resource ID for {@code originalLayout}. */
  public static final int originalLayout = 0x7f0901c4;

  /** Resource ID for {@code outline}. */
  public static final int outline = 0x7f0901c5;

  /** Resource ID for {@code outward}. */
  public static final int outward = 0x7f0901c6;

  /** Resource ID for {@code packed}. */
  public static final int packed = 0x7f0901c7;

  /** Resource ID for {@code pager}. */
  public static final int pager = 0x7f0901c8;

  /** Resource ID for {@code parallax}. */
  public static final int parallax = 0x7f0901c9;

  /** Resource ID for {@code paramsTitle}. */
  public static final int paramsTitle = 0x7f0901ca;

  /** Resource ID for {@code parent}. */
  public static final int parent = 0x7f0901cb;

  /** Resource ID for {@code parentPanel}. */
  public static final int parentPanel = 0x7f0901cc;

  /** Resource ID for {@code parentRelative}. */
  public static final int parentRelative = 0x7f0901cd;

  /** Resource ID for {@code parent_matrix}. */
  public static final int parent_matrix = 0x7f0901ce;

  /** Resource ID for {@code password_toggle}. */
  public static final int password_toggle = 0x7f0901cf;

  /** Resource ID for {@code path}. */
  public static final int path = 0x7f0901d0;

  /** Resource ID for {@code pathId}. */
  public static final int pathId = 0x7f0901d1;

  /** Resource ID for {@code pathRelative}. */
  public static final int pathRelative = 0x7f0901d2;

  /** Resource ID for {@code payDialog}. */
  public static final int payDialog = 0x7f0901d3;

  /** Resource ID for {@code peekHeight}. */
  public static final int peekHeight = 0x7f0901d4;

  /** Resource ID for {@code percent}. */
  public static final int percent = 0x7f0901d5;

  /** Resource ID for {@code pin}. */
  public static final int pin = 0x7f0901d6;

  /** Resource ID for {@code position}. */
  public static final int position = 0x7f0901d7;

  /** Resource ID for {@code postLayout}. */
  public static final int postLayout = 0x7f0901d8;

  /** Resource ID for {@code preupload_item_index}. */
  public static final int preupload_item_index = 0x7f0901d9;

  /** Resource ID for {@code primeDialogFragment}. */
  public static final int primeDialogFragment = 0x7f0901da;

  /** Resource ID for {@code primeInfo}. */
  public static final int primeInfo = 0x7f0901db;

  /** Resource ID for {@code primeLayout}. */
  public static final int primeLayout = 0x7f0901dc;

  /** Resource ID for {@code prime_dialog_checkorder_help}. */
  public static final int prime_dialog_checkorder_help = 0x7f0901dd;

  /** Resource ID for {@code prime_dialog_featureTitle}. */
  public static final int prime_dialog_featureTitle = 0x7f0901de;

  /** Resource ID for {@code prime_dialog_goodsLayout}. */
  public static final int prime_dialog_goodsLayout = 0x7f0901df;

  /** Resource ID for {@code prime_dialog_notice}. */
  public static final int prime_dialog_notice = 0x7f0901e0;

  /** Resource ID for {@code prime_dialog_order_activieBt}. */
  public static final int prime_dialog_order_activieBt = 0x7f0901e1;

  /** Resource ID for {@code prime_dialog_order_input}. */
  public static final int prime_dialog_order_input = 0x7f0901e2;

  /** Resource ID for {@code prime_dialog_order_inputLayout}. */
  public static final int prime_dialog_order_inputLayout = 0x7f0901e3;

  /** Resource ID for {@code prime_dialog_order_line}. */
  public static final int prime_dialog_order_line = 0x7f0901e4;

  /** Resource ID for {@code prime_dialog_order_title}. */
  public static final int prime_dialog_order_title = 0x7f0901e5;

  /** Resource ID for {@code prime_dialog_paywx}. */
  public static final int prime_dialog_paywx = 0x7f0901e6;

  /** Resource ID for {@code prime_dialog_title}. */
  public static final int prime_dialog_title = 0x7f0901e7;

  /** Resource ID for {@code prime_subscribe_goods_bgLayout}. */
  public static final int prime_subscribe_goods_bgLayout = 0x7f0901e8;

  /** Resource ID for {@code prime_subscribe_goods_checkImageView}. */
  public static final int prime_subscribe_goods_checkImageView = 0x7f0901e9;

  /** Resource ID for {@code prime_subscribe_goods_contentLayout}. */
  public static final int prime_subscribe_goods_contentLayout = 0x7f0901ea;

  /** Resource ID for {@code prime_subscribe_goods_nameText}. */
  public static final int prime_subscribe_goods_nameText = 0x7f0901eb;

  /** Resource ID for {@code prime_subscribe_goods_originPriceText}. */
  public static final int prime_subscribe_goods_originPriceText = 0x7f0901ec;

  /** Resource ID for {@code prime_subscribe_goods_saveText}. */
  public static final int prime_subscribe_goods_saveText = 0x7f0901ed;

  /** Resource ID for {@code private_key_edit}. */
  public static final int private_key_edit = 0x7f0901ee;

  /** Resource ID for {@code profileSettingFragment}. */
  public static final int profileSettingFragment = 0x7f0901ef;

  /** Resource ID for {@code progress_circular}. */
  public static final int progress_circular = 0x7f0901f0;

  /** Resource ID for {@code progress_horizontal}. */
  public static final int progress_horizontal = 0x7f0901f1;

  /** Resource ID for {@code public_key_edit}. */
  public static final int public_key_edit = 0x7f0901f2;

  /** Resource ID for {@code qiniuConfigureDialog}. */
  public static final int qiniuConfigureDialog = 0x7f0901f3;

  /** Resource ID for {@code qqChannel}. */
  public static final int qqChannel = 0x7f0901f4;

  /** Resource ID for {@code radio}. */
  public static final int radio = 0x7f0901f5;

  /** Resource ID for {@code ratio}. */
  public static final int ratio = 0x7f0901f6;

  /** Resource ID for {@code rectangles}. */
  public static final int rectangles = 0x7f0901f7;

  /** Resource ID for {@code recyclerview}. */
  public static final int recyclerview = 0x7f0901f8;

  /** Resource ID for {@code refreshLogin}. */
  public static final int refreshLogin = 0x7f0901f9;

  /** Resource ID for {@code responseImageFiled}. */
  public static final int responseImageFiled = 0x7f0901fa;

  /** Resource ID for {@code reverseSawtooth}. */
  public static final int reverseSawtooth = 0x7f0901fb;

  /** Resource ID for {@code right}. */
  public static final int right = 0x7f0901fc;

  /** Resource ID for {@code rightToLeft}. */
  public static final int rightToLeft = 0x7f0901fd;

  /** Resource ID for {@code right_icon}. */
  public static final int right_icon = 0x7f0901fe;

  /** Resource ID for {@code right_side}. */
  public static final int right_side = 0x7f0901ff;

  /** Resource ID for {@code root}. */
  public static final int root = 0x7f090200;

  /** Resource ID for {@code rounded}. */
  public static final int rounded = 0x7f090201;

  /** Resource ID for {@code row_index_key}. */
  public static final int row_index_key = 0x7f090202;

  /** Resource ID for {@code rruuConfigureDialog}. */
  public static final int rruuConfigureDialog = 0x7f090203;

  /** Resource ID for {@code rtv_msg_tip}. */
  public static final int rtv_msg_tip = 0x7f090204;

  /** Resource ID for {@code save_non_transition_alpha}. */
  public static final int save_non_transition_alpha = 0x7f090205;

  /** Resource ID for {@code save_overlay_view}. */
  public static final int save_overlay_view = 0x7f090206;

  /** Resource ID for {@code sawtooth}. */
  public static final int sawtooth = 0x7f090207;

  /** Resource ID for {@code scale}. */
  public static final int scale = 0x7f090208;

  /** Resource ID for {@code screen}. */
  public static final int screen = 0x7f090209;

  /** Resource ID for {@code screenAdaptFragment}. */
  public static final int screenAdaptFragment = 0x7f09020a;

  /** Resource ID for {@code scroll}. */
  public static final int scroll = 0x7f09020b;

  /** Resource ID for {@code scrollIndicatorDown}. */
  public static final int scrollIndicatorDown = 0x7f09020c;

  /** Resource ID for {@code scrollIndicatorUp}. */
  public static final int scrollIndicatorUp = 0x7f09020d;

  /** Resource ID for {@code scrollView}. */
  public static final int scrollView = 0x7f09020e;

  /** Resource ID for {@code scrollable}. */
  public static final int scrollable = 0x7f09020f;

  /** Resource ID for {@code search_badge}. */
  public static final int search_badge = 0x7f090210;

  /** Resource ID for {@code search_bar}. */
  public static final int search_bar = 0x7f090211;

  /** Resource ID for {@code search_button}. */
  public static final int search_button = 0x7f090212;

  /** Resource ID for {@code search_close_btn}. */
  public static final int search_close_btn = 0x7f090213;

  /** Resource ID for {@code search_edit_frame}. */
  public static final int search_edit_frame = 0x7f090214;

  /** Resource ID for {@code search_go_btn}. */
  public static final int search_go_btn = 0x7f090215;

  /** Resource ID for {@code search_mag_icon}. */
  public static final int search_mag_icon = 0x7f090216;

  /** Resource ID for {@code search_plate}. */
  public static final int search_plate = 0x7f090217;

  /** Resource ID for {@code search_src_text}. */
  public static final int search_src_text = 0x7f090218;

  /** Resource ID for {@code search_voice_btn}. */
  public static final int search_voice_btn = 0x7f090219;

  /** Resource ID for {@code secretInput}. */
  public static final int secretInput = 0x7f09021a;

  /** Resource ID for {@code select_dialog_listview}. */
  public static final int select_dialog_listview = 0x7f09021b;

  /** Resource ID for {@code selected}. */
  public static final int selected = 0x7f09021c;

  /** Resource ID for {@code selected_album}. */
  public static final int selected_album = 0x7f09021d;

  /** Resource ID for {@code selection_type}. */
  public static final int selection_type = 0x7f09021e;

  /** Resource ID for {@code setting}. */
  public static final int setting = 0x7f09021f;

  /** Resource ID for {@code settingFragment}. */
  public static final int settingFragment = 0x7f090220;

  /** Resource ID for {@code shortcut}. */
  public static final int shortcut = 0x7f090221;

  /** Resource ID for {@code showCustom}. */
  public static final int showCustom = 0x7f090222;

  /** Resource ID for {@code showHome}. */
  public static final int showHome = 0x7f090223;

  /** Resource ID for {@code showTitle}. */
  public static final int showTitle = 0x7f090224;

  /** Resource ID for {@code sin}. */
  public static final int sin = 0x7f090225;

  /** Resource ID for {@code size}. */
  public static final int size = 0x7f090226;

  /** Resource ID for {@code skipCollapsed}. */
  public static final int skipCollapsed = 0x7f090227;

  /** Resource ID for {@code slide}. */
  public static final int slide = 0x7f090228;

  /** Resource ID for {@code smallLabel}. */
  public static final int smallLabel = 0x7f090229;

  /** Resource ID for {@code smmsConfigureDialog}. */
  public static final int smmsConfigureDialog = 0x7f09022a;

  /** Resource ID for {@code snackbar_action}. */
  public static final int snackbar_action = 0x7f09022b;

  /** Resource ID for {@code snackbar_text}. */
  public static final int snackbar_text = 0x7f09022c;

  /** Resource ID for {@code snap}. */
  public static final int snap = 0x7f09022d;

  /** Resource ID for {@code snapMargins}. */
  public static final int snapMargins = 0x7f09022e;

  /** Resource ID for {@code spacer}. */
  public static final int spacer = 0x7f09022f;

  /** Resource ID for {@code special_effects_controller_view_tag}. */
  public static final int special_effects_controller_view_tag = 0x7f090230;

  /** Resource ID for {@code spinner}. */
  public static final int spinner = 0x7f090231;

  /** Resource ID for {@code spline}. */
  public static final int spline = 0x7f090232;

  /** Resource ID for {@code split_action_bar}. */
  public static final int split_action_bar = 0x7f090233;

  /** Resource ID for {@code spread}. */
  public static final int spread = 0x7f090234;

  /** Resource ID for {@code spread_inside}. */
  public static final int spread_inside = 0x7f090235;

  /** Resource ID for {@code square}. */
  public static final int square = 0x7f090236;

  /** Resource ID for {@code src_atop}. */
  public static final int src_atop = 0x7f090237;

  /** Resource ID for {@code src_in}. */
  public static final int src_in = 0x7f090238;

  /** Resource ID for {@code src_over}. */
  public static final int src_over = 0x7f090239;

  /** Resource ID for {@code standard}. */
  public static final int standard = 0x7f09023a;

  /** Resource ID for {@code start}. */
  public static final int start = 0x7f09023b;

  /** Resource ID for {@code startHorizontal}. */
  public static final int startHorizontal = 0x7f09023c;

  /** Resource ID for {@code startToEnd}. */
  public static final int startToEnd = 0x7f09023d;

  /** Resource ID for {@code startVertical}. */
  public static final int startVertical = 0x7f09023e;

  /** Resource ID for {@code staticLayout}. */
  public static final int staticLayout = 0x7f09023f;

  /** Resource ID for {@code staticPostLayout}. */
  public static final int staticPostLayout = 0x7f090240;

  /** Resource ID for {@code stop}. */
  public static final int stop = 0x7f090241;

  /** Resource ID for {@code strategyId}. */
  public static final int strategyId = 0x7f090242;

  /** Resource ID for {@code strategyLayout}. */
  public static final int strategyLayout = 0x7f090243;

  /** Resource ID for {@code stretch}. */
  public static final int stretch = 0x7f090244;

  /** Resource ID for {@code submenuarrow}. */
  public static final int submenuarrow = 0x7f090245;

  /** Resource ID for {@code submit_area}. */
  public static final int submit_area = 0x7f090246;

  /** Resource ID for {@code switchCache}. */
  public static final int switchCache = 0x7f090247;

  /** Resource ID for {@code switchCompat}. */
  public static final int switchCompat = 0x7f090248;

  /** Resource ID for {@code tabLayout}. */
  public static final int tabLayout = 0x7f090249;

  /** Resource ID for {@code tabMode}. */
  public static final int tabMode = 0x7f09024a;

  /** Resource ID for {@code tag_accessibility_actions}. */
  public static final int tag_accessibility_actions = 0x7f09024b;

  /** Resource ID for {@code tag_accessibility_clickable_spans}. */
  public static final int tag_accessibility_clickable_spans = 0x7f09024c;

  /** Resource ID for {@code tag_accessibility_heading}. */
  public static final int tag_accessibility_heading = 0x7f09024d;

  /** Resource ID for {@code tag_accessibility_pane_title}. */
  public static final int tag_accessibility_pane_title = 0x7f09024e;

  /** Resource ID for {@code tag_on_apply_window_listener}. */
  public static final int tag_on_apply_window_listener = 0x7f09024f;

  /** Resource ID for {@code tag_on_receive_content_listener}. */
  public static final int tag_on_receive_content_listener = 0x7f090250;

  /** Resource ID for {@code tag_on_receive_content_mime_types}. */
  public static final int tag_on_receive_content_mime_types = 0x7f090251;

  /** Resource ID for {@code tag_screen_reader_focusable}. */
  public static final int tag_screen_reader_focusable = 0x7f090252;

  /** Resource ID for {@code tag_state_description}. */
  public static final int tag_state_description = 0x7f090253;

  /** Resource ID for {@code tag_transition_group}. */
  public static final int tag_transition_group = 0x7f090254;

  /** Resource ID for {@code tag_unhandled_key_event_manager}. */
  public static final int tag_unhandled_key_event_manager = 0x7f090255;

  /** Resource ID for {@code tag_unhandled_key_listeners}. */
  public static final int tag_unhandled_key_listeners = 0x7f090256;

  /** Resource ID for {@code tag_window_insets_animation_callback}. */
  public static final int tag_window_insets_animation_callback = 0x7f090257;

  /** Resource ID for {@code test_checkbox_android_button_tint}. */
  public static final int test_checkbox_android_button_tint = 0x7f090258;

  /** Resource ID for {@code test_checkbox_app_button_tint}. */
  public static final int test_checkbox_app_button_tint = 0x7f090259;

  /** Resource ID for {@code test_radiobutton_android_button_tint}. */
  public static final int test_radiobutton_android_button_tint = 0x7f09025a;

  /** Resource ID for {@code test_radiobutton_app_button_tint}. */
  public static final int test_radiobutton_app_button_tint = 0x7f09025b;

  /** Resource ID for {@code text}. */
  public static final int text = 0x7f09025c;

  /** Resource ID for {@code text2}. */
  public static final int text2 = 0x7f09025d;

  /** Resource ID for {@code textEnd}. */
  public static final int textEnd = 0x7f09025e;

  /** Resource ID for {@code textInputLayout_alia}. */
  public static final int textInputLayout_alia = 0x7f09025f;

  /** Resource ID for {@code textSpacerNoButtons}. */
  public static final int textSpacerNoButtons = 0x7f090260;

  /** Resource ID for {@code textSpacerNoTitle}. */
  public static final int textSpacerNoTitle = 0x7f090261;

  /** Resource ID for {@code textStart}. */
  public static final int textStart = 0x7f090262;

  /** Resource ID for {@code textTop}. */
  public static final int textTop = 0x7f090263;

  /** Resource ID for {@code textView}. */
  public static final int textView = 0x7f090264;

  /** Resource ID for {@code text_input_end_icon}. */
  public static final int text_input_end_icon = 0x7f090265;

  /** Resource ID for {@code text_input_error_icon}. */
  public static final int text_input_error_icon = 0x7f090266;

  /** Resource ID for {@code text_input_start_icon}. */
  public static final int text_input_start_icon = 0x7f090267;

  /** Resource ID for {@code textinput_counter}. */
  public static final int textinput_counter = 0x7f090268;

  /** Resource ID for {@code textinput_error}. */
  public static final int textinput_error = 0x7f090269;

  /** Resource ID for {@code textinput_helper_text}. */
  public static final int textinput_helper_text = 0x7f09026a;

  /** Resource ID for {@code textinput_placeholder}. */
  public static final int textinput_placeholder = 0x7f09026b;

  /** Resource ID for {@code textinput_prefix_text}. */
  public static final int textinput_prefix_text = 0x7f09026c;

  /** Resource ID for {@code textinput_suffix_text}. */
  public static final int textinput_suffix_text = 0x7f09026d;

  /** Resource ID for {@code time}. */
  public static final int time = 0x7f09026e;

  /** Resource ID for {@code title}. */
  public static final int title = 0x7f09026f;

  /** Resource ID for {@code titleAdded}. */
  public static final int titleAdded = 0x7f090270;

  /** Resource ID for {@code titleDes}. */
  public static final int titleDes = 0x7f090271;

  /** Resource ID for {@code titleDividerNoCustom}. */
  public static final int titleDividerNoCustom = 0x7f090272;

  /** Resource ID for {@code titleId}. */
  public static final int titleId = 0x7f090273;

  /** Resource ID for {@code titleLayoutId}. */
  public static final int titleLayoutId = 0x7f090274;

  /** Resource ID for {@code title_template}. */
  public static final int title_template = 0x7f090275;

  /** Resource ID for {@code toggle}. */
  public static final int toggle = 0x7f090276;

  /** Resource ID for {@code toolbar}. */
  public static final int toolbar = 0x7f090277;

  /** Resource ID for {@code toolbarLayout}. */
  public static final int toolbarLayout = 0x7f090278;

  /** Resource ID for {@code top}. */
  public static final int top = 0x7f090279;

  /** Resource ID for {@code topPanel}. */
  public static final int topPanel = 0x7f09027a;

  /** Resource ID for {@code top_toolbar}. */
  public static final int top_toolbar = 0x7f09027b;

  /** Resource ID for {@code touchView}. */
  public static final int touchView = 0x7f09027c;

  /** Resource ID for {@code touch_outside}. */
  public static final int touch_outside = 0x7f09027d;

  /** Resource ID for {@code transitionToEnd}. */
  public static final int transitionToEnd = 0x7f09027e;

  /** Resource ID for {@code transitionToStart}. */
  public static final int transitionToStart = 0x7f09027f;

  /** Resource ID for {@code transition_current_scene}. */
  public static final int transition_current_scene = 0x7f090280;

  /** Resource ID for {@code transition_layout_save}. */
  public static final int transition_layout_save = 0x7f090281;

  /** Resource ID for {@code transition_position}. */
  public static final int transition_position = 0x7f090282;

  /** Resource ID for {@code transition_scene_layoutid_cache}. */
  public static final int transition_scene_layoutid_cache = 0x7f090283;

  /** Resource ID for {@code transition_transform}. */
  public static final int transition_transform = 0x7f090284;

  /** Resource ID for {@code triangle}. */
  public static final int triangle = 0x7f090285;

  /** Resource ID for {@code tv_tab_title}. */
  public static final int tv_tab_title = 0x7f090286;

  /** Resource ID for {@code ucloudConfigPage}. */
  public static final int ucloudConfigPage = 0x7f090287;

  /** Resource ID for {@code unaddedRecyclerView}. */
  public static final int unaddedRecyclerView = 0x7f090288;

  /** Resource ID for {@code unchecked}. */
  public static final int unchecked = 0x7f090289;

  /** Resource ID for {@code uniform}. */
  public static final int uniform = 0x7f09028a;

  /** Resource ID for {@code unlabeled}. */
  public static final int unlabeled = 0x7f09028b;

  /** Resource ID for {@code up}. */
  public static final int up = 0x7f09028c;

  /** Resource ID for {@code uploadContentTypeSpinner}. */
  public static final int uploadContentTypeSpinner = 0x7f09028d;

  /** Resource ID for {@code uploadImageField}. */
  public static final int uploadImageField = 0x7f09028e;

  /** Resource ID for {@code uploadMethodSpinner}. */
  public static final int uploadMethodSpinner = 0x7f09028f;

  /** Resource ID for {@code upload_fields}. */
  public static final int upload_fields = 0x7f090290;

  /** Resource ID for {@code upload_headers}. */
  public static final int upload_headers = 0x7f090291;

  /** Resource ID for {@code uploadingDialogFragment}. */
  public static final int uploadingDialogFragment = 0x7f090292;

  /** Resource ID for {@code upyunConfigureDialog}. */
  public static final int upyunConfigureDialog = 0x7f090293;

  /** Resource ID for {@code urlEditext}. */
  public static final int urlEditext = 0x7f090294;

  /** Resource ID for {@code urlLayout}. */
  public static final int urlLayout = 0x7f090295;

  /** Resource ID for {@code useGuideDialogFragment}. */
  public static final int useGuideDialogFragment = 0x7f090296;

  /** Resource ID for {@code useLogo}. */
  public static final int useLogo = 0x7f090297;

  /** Resource ID for {@code userGuide}. */
  public static final int userGuide = 0x7f090298;

  /** Resource ID for {@code userNameEditText}. */
  public static final int userNameEditText = 0x7f090299;

  /** Resource ID for {@code userNameInputLayout}. */
  public static final int userNameInputLayout = 0x7f09029a;

  /** Resource ID for {@code video_duration}. */
  public static final int video_duration = 0x7f09029b;

  /** Resource ID for {@code video_play_button}. */
  public static final int video_play_button = 0x7f09029c;

  /** Resource ID for {@code viewPager}. */
  public static final int viewPager = 0x7f09029d;

  /** Resource ID for {@code view_coding_project}. */
  public static final int view_coding_project = 0x7f09029e;

  /** Resource ID for {@code view_container}. */
  public static final int view_container = 0x7f09029f;

  /** Resource ID for {@code view_empty_data_TextView}. */
  public static final int view_empty_data_TextView = 0x7f0902a0;

  /** Resource ID for {@code view_gitee_configure_NestedScrollView}. */
  public static final int view_gitee_configure_NestedScrollView = 0x7f0902a1;

  /** Resource ID for {@code view_gitee_configure_reminderTextView}. */
  public static final int view_gitee_configure_reminderTextView = 0x7f0902a2;

  /** Resource ID for {@code view_gitee_repo}. */
  public static final int view_gitee_repo = 0x7f0902a3;

  /** Resource ID for {@code view_github_config_token}. */
  public static final int view_github_config_token = 0x7f0902a4;

  /** Resource ID for {@code view_github_configure_NestedScrollView}. */
  public static final int view_github_configure_NestedScrollView = 0x7f0902a5;

  /** Resource ID for {@code view_github_configure_PathChipGroup}. */
  public static final int view_github_configure_PathChipGroup = 0x7f0902a6;

  /** Resource ID for {@code view_github_configure_cdn}. */
  public static final int view_github_configure_cdn = 0x7f0902a7;

  /** Resource ID for {@code view_github_configure_tokenLayout}. */
  public static final int view_github_configure_tokenLayout = 0x7f0902a8;

  /** Resource ID for {@code view_github_project_Layout}. */
  public static final int view_github_project_Layout = 0x7f0902a9;

  /** Resource ID for {@code view_github_repo}. */
  public static final int view_github_repo = 0x7f0902aa;

  /** Resource ID for {@code view_github_repo_Layout}. */
  public static final int view_github_repo_Layout = 0x7f0902ab;

  /** Resource ID for {@code view_image_dir_image}. */
  public static final int view_image_dir_image = 0x7f0902ac;

  /** Resource ID for {@code view_image_dir_title}. */
  public static final int view_image_dir_title = 0x7f0902ad;

  /** Resource ID for {@code view_image_item_check}. */
  public static final int view_image_item_check = 0x7f0902ae;

  /** Resource ID for {@code view_image_item_imageView}. */
  public static final int view_image_item_imageView = 0x7f0902af;

  /** Resource ID for {@code view_image_item_name}. */
  public static final int view_image_item_name = 0x7f0902b0;

  /** Resource ID for {@code view_image_item_rank}. */
  public static final int view_image_item_rank = 0x7f0902b1;

  /** Resource ID for {@code view_image_item_statetextView}. */
  public static final int view_image_item_statetextView = 0x7f0902b2;

  /** Resource ID for {@code view_image_item_tag}. */
  public static final int view_image_item_tag = 0x7f0902b3;

  /** Resource ID for {@code view_image_item_time}. */
  public static final int view_image_item_time = 0x7f0902b4;

  /** Resource ID for {@code view_image_item_type}. */
  public static final int view_image_item_type = 0x7f0902b5;

  /** Resource ID for {@code view_image_item_url}. */
  public static final int view_image_item_url = 0x7f0902b6;

  /** Resource ID for {@code view_loading_ProgressBar}. */
  public static final int view_loading_ProgressBar = 0x7f0902b7;

  /** Resource ID for {@code view_loading_TextView}. */
  public static final int view_loading_TextView = 0x7f0902b8;

  /** Resource ID for {@code view_login_reminder_AppCompatTextView}. */
  public static final int view_login_reminder_AppCompatTextView = 0x7f0902b9;

  /** Resource ID for {@code view_login_reminder_login}. */
  public static final int view_login_reminder_login = 0x7f0902ba;

  /** Resource ID for {@code view_lsky_configure_hostAppCompatEditText}. */
  public static final int view_lsky_configure_hostAppCompatEditText = 0x7f0902bb;

  /** Resource ID for {@code view_lsky_configure_hostLayout}. */
  public static final int view_lsky_configure_hostLayout = 0x7f0902bc;

  /** Resource ID for {@code view_model_state_saving_id}. */
  public static final int view_model_state_saving_id = 0x7f0902bd;

  /** Resource ID for {@code view_offset_helper}. */
  public static final int view_offset_helper = 0x7f0902be;

  /** Resource ID for {@code view_qiniu_configure_regionSpinner}. */
  public static final int view_qiniu_configure_regionSpinner = 0x7f0902bf;

  /** Resource ID for {@code view_qiniu_configure_regionTitle}. */
  public static final int view_qiniu_configure_regionTitle = 0x7f0902c0;

  /** Resource ID for {@code view_rruu_configure_cloudPrivate}. */
  public static final int view_rruu_configure_cloudPrivate = 0x7f0902c1;

  /** Resource ID for {@code view_rruu_configure_cloudPrivateSpinner}. */
  public static final int view_rruu_configure_cloudPrivateSpinner = 0x7f0902c2;

  /** Resource ID for {@code view_rruu_configure_cloudPublic}. */
  public static final int view_rruu_configure_cloudPublic = 0x7f0902c3;

  /** Resource ID for {@code view_rruu_configure_cloudPublicSpinner}. */
  public static final int view_rruu_configure_cloudPublicSpinner = 0x7f0902c4;

  /** Resource ID for {@code view_rruu_configure_reminder}. */
  public static final int view_rruu_configure_reminder = 0x7f0902c5;

  /** Resource ID for {@code view_rruu_configure_rruuTextView}. */
  public static final int view_rruu_configure_rruuTextView = 0x7f0902c6;

  /** Resource ID for {@code view_rruu_configure_rruuTextView2}. */
  public static final int view_rruu_configure_rruuTextView2 = 0x7f0902c7;

  /** Resource ID for {@code view_rruu_configure_rruuTextViewLayout}. */
  public static final int view_rruu_configure_rruuTextViewLayout = 0x7f0902c8;

  /** Resource ID for {@code view_setting_preference_checkButton}. */
  public static final int view_setting_preference_checkButton = 0x7f0902c9;

  /** Resource ID for {@code view_setting_preference_endImage}. */
  public static final int view_setting_preference_endImage = 0x7f0902ca;

  /** Resource ID for {@code view_setting_preference_text_checkbox}. */
  public static final int view_setting_preference_text_checkbox = 0x7f0902cb;

  /** Resource ID for {@code view_setting_preference_text_icon}. */
  public static final int view_setting_preference_text_icon = 0x7f0902cc;

  /** Resource ID for {@code view_setting_preference_text_sub}. */
  public static final int view_setting_preference_text_sub = 0x7f0902cd;

  /** Resource ID for {@code view_setting_preference_text_title}. */
  public static final int view_setting_preference_text_title = 0x7f0902ce;

  /** Resource ID for {@code view_smms_branch}. */
  public static final int view_smms_branch = 0x7f0902cf;

  /** Resource ID for {@code view_smms_configure_access}. */
  public static final int view_smms_configure_access = 0x7f0902d0;

  /** Resource ID for {@code view_smms_configure_accessLayout}. */
  public static final int view_smms_configure_accessLayout = 0x7f0902d1;

  /** Resource ID for {@code view_smms_configure_branchLayout}. */
  public static final int view_smms_configure_branchLayout = 0x7f0902d2;

  /** Resource ID for {@code view_smms_configure_cancel}. */
  public static final int view_smms_configure_cancel = 0x7f0902d3;

  /** Resource ID for {@code view_smms_configure_confirm}. */
  public static final int view_smms_configure_confirm = 0x7f0902d4;

  /** Resource ID for {@code view_smms_configure_contentSecretLayout}. */
  public static final int view_smms_configure_contentSecretLayout = 0x7f0902d5;

  /** Resource ID for {@code view_smms_configure_diyhost}. */
  public static final int view_smms_configure_diyhost = 0x7f0902d6;

  /** Resource ID for {@code view_smms_configure_diyhostLayout}. */
  public static final int view_smms_configure_diyhostLayout = 0x7f0902d7;

  /** Resource ID for {@code view_smms_configure_editext}. */
  public static final int view_smms_configure_editext = 0x7f0902d8;

  /** Resource ID for {@code view_smms_configure_editextLayout}. */
  public static final int view_smms_configure_editextLayout = 0x7f0902d9;

  /** Resource ID for {@code view_smms_configure_host}. */
  public static final int view_smms_configure_host = 0x7f0902da;

  /** Resource ID for {@code view_smms_configure_hostLayout}. */
  public static final int view_smms_configure_hostLayout = 0x7f0902db;

  /** Resource ID for {@code view_smms_configure_ontentSecret}. */
  public static final int view_smms_configure_ontentSecret = 0x7f0902dc;

  /** Resource ID for {@code view_smms_configure_region}. */
  public static final int view_smms_configure_region = 0x7f0902dd;

  /** Resource ID for {@code view_smms_configure_regionLayout}. */
  public static final int view_smms_configure_regionLayout = 0x7f0902de;

  /** Resource ID for {@code view_smms_configure_repositoryLayout}. */
  public static final int view_smms_configure_repositoryLayout = 0x7f0902df;

  /** Resource ID for {@code view_smms_configure_savepathLayout}. */
  public static final int view_smms_configure_savepathLayout = 0x7f0902e0;

  /** Resource ID for {@code view_smms_configure_secretLayout}. */
  public static final int view_smms_configure_secretLayout = 0x7f0902e1;

  /** Resource ID for {@code view_smms_configure_space}. */
  public static final int view_smms_configure_space = 0x7f0902e2;

  /** Resource ID for {@code view_smms_configure_spaceLayout}. */
  public static final int view_smms_configure_spaceLayout = 0x7f0902e3;

  /** Resource ID for {@code view_test_upload_ProgressBar}. */
  public static final int view_test_upload_ProgressBar = 0x7f0902e4;

  /** Resource ID for {@code view_test_upload_text}. */
  public static final int view_test_upload_text = 0x7f0902e5;

  /** Resource ID for {@code view_tree_lifecycle_owner}. */
  public static final int view_tree_lifecycle_owner = 0x7f0902e6;

  /** Resource ID for {@code view_tree_on_back_pressed_dispatcher_owner}. */
  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0902e7;

  /** Resource ID for {@code view_tree_saved_state_registry_owner}. */
  public static final int view_tree_saved_state_registry_owner = 0x7f0902e8;

  /** Resource ID for {@code view_tree_view_model_store_owner}. */
  public static final int view_tree_view_model_store_owner = 0x7f0902e9;

  /** Resource ID for {@code visible}. */
  public static final int visible = 0x7f0902ea;

  /** Resource ID for {@code visible_removing_fragment_view_tag}. */
  public static final int visible_removing_fragment_view_tag = 0x7f0902eb;

  /** Resource ID for {@code webViewFragment}. */
  public static final int webViewFragment = 0x7f0902ec;

  /** Resource ID for {@code withText}. */
  public static final int withText = 0x7f0902ed;

  /** Resource ID for {@code withinBounds}. */
  public static final int withinBounds = 0x7f0902ee;

  /** Resource ID for {@code wrap}. */
  public static final int wrap = 0x7f0902ef;

  /** Resource ID for {@code wrap_content}. */
  public static final int wrap_content = 0x7f0902f0;

  /** Resource ID for {@code yesId}. */
  public static final int yesId = 0x7f0902f1;

  /** Resource ID for {@code zero_corner_chip}. */
  public static final int zero_corner_chip = 0x7f0902f2;

  /** Resource ID for {@code zhifubaoButton}. */
  public static final int zhifubaoButton = 0x7f0902f3;
}
