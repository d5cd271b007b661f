/*
 * Gathers the app's shared data as public static fields: the skin values "1" to "6" with "1" as
 * the default, the names of the SharedPreferences files for favourites and designs, and one String
 * array per list screen, indexed [group][child]. The tests rely on that indexing, for example
 * expecting a copy from C's group 2, child 1 to yield cEmoticons[2][1].
 */
package cn.com.prinerex.emoticons;

/**
 * The app's constants and emoticon lists: the six skin values stored under "setAppColorStyle",
 * the names of the favourites and designs files, and the emoticons of every list screen.
 */
public class EmoticonData {

	// 六种皮肤风格，与设置界面列表的取值相同
	public static String style1Blue = "1";
	/**
	 * Skin values are strings, as a ListPreference stores them, and value n picks entry n-1 of the
	 * skin_names array: SettingsTest stores style3White ("3") and expects skins[2] as the summary,
	 * then style2Red ("2") gives skins[1].
	 */
	public static String style2Red = "2";
	public static String style3White = "3";
	public static String style4Black = "4";
	public static String style5Blue = "5";
	public static String style6Red = "6";
	// 未选择皮肤时使用的风格
	public static String defaultStyle = style1Blue;

	// 收藏和自定义表情各自的SharedPreferences文件名
	public static String favoritesPrefsName = "favorites";
	/**
	 * In both files each saved emoticon is a key, URL-encoded as UTF-8, and AActivity lists it
	 * decoded; saving the same text twice leaves a single key.
	 */
	public static String designsPrefsName = "designs";

	// AActivity：第0、1组每次由收藏和自定义表情文件填充
	public static String[][] aEmoticons = {
		{},
		{},
		{"(^_^)", "(*^▽^*)", "ヽ(・∀・)ﾉ", "(＾▽＾)"},
		{"(≧▽≦)", "(^Д^)", "(*≧∀≦*)", "ヽ(≧▽≦)ﾉ"},
		{"(╥_╥)", "(T_T)", "(ಥ﹏ಥ)", "(._.)"},
		{"(╬ Ò﹏Ó)", "(｀Д´)", "(≖_≖ )", "ヽ(`⌒´)ﾉ"},
		{"(♥ω♥)", "(´∀`)♡", "(づ￣ ³￣)づ", "♡(ˆ▽ˆ)♡"},
		{"(⊙_⊙)", "(O_O)", "Σ(°ロ°)", "w(ﾟДﾟ)w"},
		{"(*/ω＼*)", "(//▽//)", "(〃▽〃)", "(⁄ ⁄•⁄ω⁄•⁄ ⁄)"},
		{"(－_－) zzZ", "(_ _)。゜zｚＺ", "(∪｡∪)｡｡｡zzz"}
	};

	// BActivity：22组，对应b_group0到b_group21
	public static String[][] bEmoticons = {
		{"(=^･ω･^=)", "(^・ω・^ )", "ฅ(^ω^)ฅ", "(=｀ω´=)"},
		{"U・ᴥ・U", "(ᵔᴥᵔ)", "▼・ᴥ・▼", "∪･ω･∪"},
		{"ʕ•ᴥ•ʔ", "ʕ·ᴥ·ʔ", "ʕっ•ᴥ•ʔっ"},
		{"(\\_/)", "(・x・)", "／(•ㅅ•)＼", "(=•ㅅ•=)"},
		{"(￣(oo)￣)", "(´(oo)`)", "^(*(oo)*)^"},
		{"<゜)))彡", "><>", "<・ )))><<"},
		{"(・θ・)", "(◉Θ◉)", "(•ө•)", "ヾ(・θ・)ノ"},
		{"(・ω・)ノ", "ヾ(＾∇＾)", "(^_^)/", "( ´ ▽ ` )ﾉ"},
		{"m(_ _)m", "(*^ω^)人", "(´▽`)ゞ"},
		{"m(._.)m", "(シ_ _)シ", "<(_ _)>", "(｡•́︿•̀｡)"},
		{"(^_^)/~~", "(´• ω •`)ﾉ", "(･ω･)ﾉﾞ", "(￣▽￣)ノ"},
		{"ヾ(⌐■_■)ノ♪", "┏(･o･)┛", "♪┏(・o･)┛♪", "└(^o^)┐"},
		{"ε=ε=┌( >_<)┘", "ᕕ( ᐛ )ᕗ", "ε=ε=(ノ≧∇≦)ノ"},
		{"(っ˘ڡ˘ς)", "( ˘ ³˘)", "(￣～￣)", "ლ(´ڡ`ლ)"},
		{"( ^_^)o自自o(^_^ )", "(っ´▽`)っ旦", "( ﾟдﾟ)o旦"},
		{"♪～(´ε｀ )", "ヾ(´〇`)ﾉ♪♪♪", "♪(┌・。・)┌"},
		{"(ง •̀_•́)ง", "(ง'̀-'́)ง", "(ノ｀Д´)ノ"},
		{"(╯︵╰,)", "(ToT)", "。･ﾟ･(ﾉД`)･ﾟ･。"},
		{"(－.－)…", "(´-ω-`)", "(=_=)", "(￣o￣) . z Z"},
		{"(・・?", "(・_・ヾ", "(⊙.☉)7", "┐(￣ヘ￣)┌"},
		{"(^_-)", "(^_-)-☆", "(･ω<)", "(＾＿－)"},
		{"(╯°□°）╯︵ ┻━┻", "┬─┬ノ( º _ ºノ)", "(ノಠ益ಠ)ノ彡┻━┻"}
	};

	// CActivity：11组，对应c_group0到c_group10
	public static String[][] cEmoticons = {
		{":-)", ":-D", ";-)", ":-P"},
		{":-(", ":'-(", ":-/", ">:-("},
		{"<3", "♥", "❤", "♡"},
		{"☆", "★", "✩", "✪"},
		{"@}->--", "✿", "❀", "❁"},
		{"☀", "☁", "☂", "❄"},
		{"d(^_^)b", "b(￣▽￣)d", "(＾▽＾)ｂ"},
		{"¯\\_(ツ)_/¯", "┐(´ー｀)┌", "╮(╯_╰)╭"},
		{"(っ´▽`)っ", "⊂(・▽・⊂)", "(つ≧▽≦)つ"},
		{"ಠ_ಠ", "(¬_¬)", "(ʘ_ʘ)"},
		{"(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧", "(∩｀-´)⊃━☆ﾟ.*･｡ﾟ", "☆*:.｡.o(≧▽≦)o.｡.:*☆"}
	};

	// DActivity：符号分组名和各组符号
	public static String[] dSymbolGroups = {"Arrows", "Maths", "Currency", "Greek", "Shapes",
		"Card suits", "Music", "Chess", "Circled numbers", "Box drawing"};
	/**
	 * Row i holds the symbols of the group named dSymbolGroups[i], so both arrays must keep the
	 * same order and the same length of ten; rows may differ in size, as Card suits and Music hold
	 * four.
	 */
	public static String[][] dSymbols = {
		{"←", "↑", "→", "↓", "↔"},
		{"±", "×", "÷", "≠", "∞"},
		{"¥", "€", "£", "$", "¢"},
		{"α", "β", "γ", "π", "Ω"},
		{"■", "□", "▲", "●", "◆"},
		{"♠", "♥", "♦", "♣"},
		{"♩", "♪", "♫", "♬"},
		{"♔", "♕", "♖", "♗", "♘"},
		{"①", "②", "③", "④", "⑤"},
		{"┌", "┐", "└", "┘", "─"}
	};
}
