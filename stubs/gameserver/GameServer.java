// A plain stand-in for the game's server (not the real one): a small HTTP server on loopback that answers the client's commands.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the game's server (not the real one), on loopback, for runs and tests.
 * POST /cogame/v04/op.jsp takes the client's XML and answers the keys the client reads, by
 * &lt;cmd&gt;. It keeps uids, scores (top board), follows, beans, battles and cards in memory. It gives
 * a small finite free-play count (fac) and never grants activation.
 * GET /tomad/list.jsp (ad list JSON), /tomad/img/N.png, /tomad/apk/N.apk (Range supported),
 * /tomad/report.jsp serve the ad and download code.
 * Start: GameServer.start(port) returns the base URL (port 0 = any free port); main(port).
 */
public final class GameServer {
	public static final int FREE_PLAYS = 3;
	static final String FEE = "0,2,10,2,2,2,2,5,2,2,0,0,0,0,0,0,0,0,0,0,2,0,0,0,0,1,5";
	/** Every cmd received, in order (runs and tests can check what the client sent). */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** One handler per cmd: request fields in, answer body (inside &lt;xml&gt;) out. */
	public static final Map<String, Function<Map<String, String>, String>> handlers = new HashMap<>();

	private static HttpServer server;
	private static String base;
	private static int nextUid = 10001;
	private static int nextBid = 1;
	private static final Map<String, Integer> scores = new HashMap<>();
	private static final Map<String, Integer> beans = new HashMap<>();
	private static final Map<String, Integer> gold = new HashMap<>();
	private static final Set<String> follows = new TreeSet<>();
	/** bid -> { bid, challenger uid, title, desc, addressed uids (comma list, empty = open to all) }. */
	private static final Map<String, String[]> battles = new LinkedHashMap<>();
	/** bid -> (uid -> score) of the battle scores sent for it. */
	private static final Map<String, Map<String, Integer>> battleScores = new HashMap<>();
	/** uid -> card balance in yuan, from the exchanges made. */
	private static final Map<String, Integer> cards = new HashMap<>();
	/** The push messages it has: { type, id, vsn, title, text, url path, view id }; answered while newer than the client's. */
	private static final String[][] PUSH = { { "2", "1", "1", "新消息", "新的挑战已开始", "", "p03" },
			{ "1", "2", "5.0.2", "新版本", "点击下载", "/tomad/apk/2.apk", "p01" } };

	static {// other players already on the board, and their open challenges
		scores.put("20001", 300);
		scores.put("20002", 150);
		scores.put("20003", 80);
		for (String rival : new String[] { "20001", "20002" }) {
			String bid = "b" + nextBid++;
			battles.put(bid, new String[] { bid, rival, "擂台赛" + bid, "来自" + rival + "的挑战", "" });
			battleScores.computeIfAbsent(bid, k -> new HashMap<>()).put(rival, scores.get(rival) / 3);
		}
	}

	public static synchronized String start(int port) throws Exception {
		if (server != null)
			return base;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("game server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
	}

	private static void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			String type = "text/xml; charset=UTF-8";
			if (path.endsWith(".png")) {
				out = png(path);
				type = "image/png";
			} else if (path.endsWith(".apk")) {
				out = apk(path);
				type = "application/vnd.android.package-archive";
			} else if (path.endsWith("list.jsp")) {
				out = adList().getBytes("UTF-8");
				type = "application/json; charset=UTF-8";
			} else if (path.endsWith("report.jsp")) {
				received.add("adreport?" + ex.getRequestURI().getQuery());
				out = "ok".getBytes();
			} else {
				out = answer(new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
			}
			ex.getResponseHeaders().set("Content-Type", type);
			String range = ex.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
			if (m != null && m.find()) {
				int from = Integer.parseInt(m.group(1));
				int to = m.group(2).isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(m.group(2)), out.length - 1);
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
				byte[] part = java.util.Arrays.copyOfRange(out, from, to + 1);
				ex.sendResponseHeaders(206, part.length);
				out = part;
			} else {
				ex.sendResponseHeaders(200, out.length);
			}
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** A refused command: answered with st 0 and this message. */
	static final class Refusal extends RuntimeException {
		Refusal(String msg) {
			super(msg);
		}
	}

	/** Top-level fields of a request body; nested values are kept as their raw text. */
	static Map<String, String> fields(String xml) {
		Map<String, String> f = new HashMap<>();
		Matcher m = Pattern.compile("<([A-Za-z0-9]+)>(.*?)</\\1>", Pattern.DOTALL).matcher(xml.replaceFirst("^\\s*<xml>", ""));
		while (m.find())
			f.put(m.group(1), m.group(2).replaceAll("^<!\\[CDATA\\[|\\]\\]>$", ""));
		return f;
	}

	static synchronized String answer(String body) {
		Map<String, String> f = fields(body);
		String cmd = String.valueOf(f.get("cmd"));
		received.add(cmd);
		Function<Map<String, String>, String> handler = handlers.get(cmd);
		String uid = String.valueOf(f.get("uid"));
		String out;
		try {
			out = handler != null ? handler.apply(f) : builtIn(cmd, uid, f);
		} catch (Refusal r) {
			return "<xml><st>0</st><msg>" + r.getMessage() + "</msg></xml>";
		}
		if (out == null)
			return "<xml><st>0</st><msg>unknown cmd " + cmd + "</msg></xml>";
		return "<xml><st>1</st><msg>ok</msg>" + out + "</xml>";
	}

	/** The stand-in's own answer to cmd (a handler may record a request, then answer with this). */
	public static String builtIn(String cmd, String uid, Map<String, String> f) {
		String codes = "<s>S01</s><c>C01</c><acts>0</acts><actc>0</actc><fac>" + FREE_PLAYS + "</fac><fee>" + FEE + "</fee>";
		switch (cmd) {
		case "getuidv05":
			return "<uid>" + nextUid++ + "</uid><rid>r1</rid><s>S01</s><c>C01</c><fee>" + FEE + "</fee>";
		case "getwelcomev05":
			return codes + "<greet>欢迎来到游戏大厅</greet><hasgd>1</hasgd><gdname>精彩游戏</gdname><adv>1p0101x0,1p0602x0,1p1201x0</adv>"
					+ "<rechadvbinfo>充值送豆</rechadvbinfo><rechadvsinfo>一条短信得豆</rechadvsinfo><icon2index>p01</icon2index><share>"
					+ gbk64("快来和我一起玩游戏吧！") + "</share><payport>1065800000</payport><paycmd>PROPS01</paycmd><pid>P0001</pid>";
		case "pushinitgetwelcomev05":
			return codes + "<hasgd>0</hasgd>";
		case "getconfigv05":
			return codes + "<c13p>AC</c13p><c13n>1065800013</c13n><c14p>RC</c14p><c14n>1065800014</c14n><c35p>BD</c35p>"
					+ "<c35n>1065800035</c35n><mid>M</mid><end>E</end>";
		case "topboard":
			return topBoard(uid);
		case "getthirdpartcardinfo":
			return "<oweg>0</oweg><sms>0</sms><cardid>" + (cards.containsKey(uid) ? "UL" + uid : "") + "</cardid><pwd>-</pwd><money>"
					+ cards.getOrDefault(uid, 0) + "</money><rate>" + RATE + "</rate>";
		case "getcmdcostinfov05": {
			int need = fee("1".equals(f.get("cmdtype")) ? 2 : 7);// what the challenge (its gold) or the accept will take
			int owed = Math.max(0, need - beans(uid));
			return "<oweg>" + owed + "</oweg><sms>" + (owed > 0 ? 1 : 0) + "</sms><costg>" + owed + "</costg><costfg>0</costfg><owfg>0</owfg>";
		}
		case "submitbattlev05": {
			pay(uid, num(f.get("gold")));
			String bid = "b" + nextBid++;
			battles.put(bid, new String[] { bid, uid, "挑战" + bid, "来自" + uid + "的挑战", f.get("u") });
			return "<oweg>0</oweg><sms>0</sms><bid>" + bid + "</bid><balance>" + beans(uid) + "</balance><reward>0</reward><score>0</score>";
		}
		case "submitsinglescorev05": {// a new best score wins a coupon
			String coupon = num(f.get("s")) > score(uid) ? "YH" + uid + "-" + num(f.get("s")) : "";
			scores.merge(uid, num(f.get("s")), Math::max);
			return "<oweg>0</oweg><sms>0</sms><couponid>" + coupon + "</couponid>";
		}
		case "submitbattlescorev05":
			if (!battles.containsKey(f.get("bid")))
				throw new Refusal("没有这个挑战");
			scores.merge(uid, num(f.get("s")), Math::max);
			battleScores.computeIfAbsent(f.get("bid"), k -> new HashMap<>()).merge(uid, num(f.get("s")), Math::max);
			return "";
		case "submitfriendshipv05":
			if ("1".equals(f.get("op")))
				follows.add(uid + ">" + f.get("fuid"));
			else
				follows.remove(uid + ">" + f.get("fuid"));
			return "";
		case "getuserinfov05":
			return "<uid>" + uid + "</uid><nickname>玩家" + uid + "</nickname><level>" + (1 + score(uid) / 100) + "</level><gender>男</gender><age>20</age>"
					+ "<score>" + score(uid) + "</score><phone></phone><qq></qq><address></address><beans>" + beans(uid) + "</beans><gold>" + medals(uid)
					+ "</gold>";
		case "standardprizeinfov05":
			return "<url>" + base + "/prize</url><hotitem>金牌,豆</hotitem><standpz><pztime>每周一</pztime><aic>2</aic>"
					+ "<li1><pzid>1</pzid><pzname>金牌</pzname><pznum>10</pznum></li1><li2><pzid>2</pzid><pzname>豆</pzname><pznum>50</pznum></li2></standpz>";
		case "getsessionv05":
			return "<balanceinfo>1</balanceinfo><balance>" + beans(uid) + "</balance><jackpotinfo>1</jackpotinfo><jackpotunit>豆</jackpotunit>"
					+ "<account><nickname>玩家" + uid + "</nickname><beans>" + beans(uid) + "</beans><gold>" + gold(uid) + "</gold></account>"
					+ "<token>t" + uid + "</token><chcode>CH1</chcode><chswitch>1</chswitch><rechswitch>1</rechswitch><channelid>C01</channelid>";
		case "acceptbattlev05": {
			String[] b = battles.get(f.get("bid"));
			if (b == null || !addressed(b, uid))
				throw new Refusal("没有发给您的这个挑战");
			pay(uid, fee(7));
			return "<code>" + b[0] + "</code><oweg>0</oweg>";
		}
		case "getbattlev05":
			if (!battles.containsKey(f.get("bid")))
				throw new Refusal("没有这个挑战");
			return battle(1, battles.get(f.get("bid")));
		case "getbattlelistv05": {
			StringBuilder sb = new StringBuilder("<title>" + ("0".equals(f.get("t")) ? "游戏群" : "挑战列表") + "</title>");
			int i = 1;
			for (String[] b : battles.values())
				if (addressed(b, uid))
					sb.append(battle(i++, b));
			return sb.toString();
		}
		case "exchangev05": {// the medals asked for, at RATE (medals:yuan), onto the user's card
			String user = f.get("user");
			int asked = num(f.get("amount")), left = medals(user);
			if (asked < 1 || asked > left)
				throw new Refusal(asked < 1 ? "兑换金牌数至少为1" : "金牌不足, 您只有" + left + "块金牌");
			int yuan = asked * num(RATE.split(":")[1]) / num(RATE.split(":")[0]);
			gold.put(user, gold(user) - asked);
			cards.merge(user, yuan, Integer::sum);
			return "<amount>" + yuan + "</amount><balance>" + cards.get(user) + "</balance><goldcost>" + asked + "</goldcost>";
		}
		case "getlotteryv05":
			return "<title>幸运抽奖</title><pztime>每周一</pztime><url>" + base + "/lottery</url>"
					+ "<li1><pzname>金牌</pzname><pznum>10</pznum></li1><li2><pzname>豆</pzname><pznum>50</pznum></li2>";
		case "getgamelistv05":
			return "<game1><name>休闲游戏</name><desc>好玩的小游戏</desc><url>" + base + "/tomad/apk/1.apk</url><icon>" + base
					+ "/tomad/img/1.png</icon></game1>";
		case "getachievementv05": {// from the battle scores: wins, losses, medals, rank by wins, one record per battle played or sent
			StringBuilder recs = new StringBuilder();
			int n = 0;
			for (String[] b : battles.values()) {
				Map<String, Integer> s = battleScores.getOrDefault(b[0], Collections.emptyMap());
				if (s.containsKey(uid) || uid.equals(b[1]))
					recs.append("<rec" + ++n + "><bid>" + b[0] + "</bid><text>" + b[0] + " " + b[2] + "  " + s.getOrDefault(uid, 0) + "分  "
							+ new String[] { "负", "未分胜负", "胜" }[outcome(b[0], uid) + 1] + "</text></rec" + n + ">");
			}
			Set<String> players = new TreeSet<>(Collections.singleton(uid));
			battleScores.values().forEach(s -> players.addAll(s.keySet()));
			long rank = 1 + players.stream().filter(p -> wins(p, 1) > wins(uid, 1)).count();
			return "<title>我的战功</title><win>" + wins(uid, 1) + "</win><lose>" + wins(uid, -1) + "</lose><gold>" + medals(uid) + "</gold><rank>"
					+ rank + "</rank>" + recs;
		}
		case "getnewsv05":
			return "<title>消息</title><news1>新的挑战已开始</news1>";
		case "getmsgpushv05": {
			Map<String, String> seen = new HashMap<>();// type -> version, from "type,vsn|type,vsn"
			for (String typeVersion : String.valueOf(f.get("mode")).split("\\|"))
				seen.put(typeVersion.split(",")[0], typeVersion.contains(",") ? typeVersion.split(",")[1] : "");
			StringBuilder sb = new StringBuilder("<pi>1800000</pi><mi>10000</mi><grp1>");
			int n = 1;
			for (String[] msg : PUSH)
				if (newer(msg[2], seen.getOrDefault(msg[0], "")))
					sb.append("<msg" + n + "><type>" + msg[0] + "</type><id>" + msg[1] + "</id><vsn>" + msg[2] + "</vsn><title>" + msg[3] + "</title><text>" + msg[4]
							+ "</text><url>" + (msg[5].isEmpty() ? "" : base + msg[5]) + "</url><viewid>" + msg[6] + "</viewid></msg" + n++ + ">");
			return sb.append("</grp1>").toString();
		}
		case "submitadvertv05":
			if ("1".equals(f.get("status")))
				beans.put(uid, beans(uid) + 5);
			return "<amount>" + ("1".equals(f.get("status")) ? 5 : 0) + "</amount>";
		case "oplogv05":
			if ("c13".equals(f.get("op")))// one recharge SMS: its price (fee item 9, yuan) at 10 beans a yuan
				beans.put(uid, beans(uid) + 10 * fee(9));
			return "";
		case "findpasswordv05":
			if (!cards.containsKey(f.get("user")))
				throw new Refusal("您还没有兑换过邮乐卡");
			return "";
		case "getaccountv05": case "gettaskv05": case "getnoticev05": case "getorderv05": case "getpriceitemv05":
		case "getitemv05": case "getitemlistv05": case "submituserinfov05": case "msgcountv05":
			return "";
		default:
			return null;
		}
	}

	private static String topBoard(String uid) {
		List<String> ids = new ArrayList<>(scores.keySet());
		ids.sort((a, b) -> scores.get(b) - scores.get(a));
		StringBuilder sb = new StringBuilder("<self><nickname>玩家" + uid + "</nickname><rank>" + (ids.indexOf(uid) + 1)
				+ "</rank><scoreinfo>积分</scoreinfo><score>" + score(uid) + "</score></self><utalk>加油</utalk><top><topname>排行榜</topname>");
		for (int i = ids.size() - 1; i >= 0; i--)
			sb.append("<pker" + (i + 1) + "><uid>" + ids.get(i) + "</uid><name>玩家" + ids.get(i) + "</name><levelscore>" + scores.get(ids.get(i))
					+ "</levelscore><gender>男</gender><rank>" + (i + 1) + "</rank><photo/></pker" + (i + 1) + ">");
		return sb.append("</top>").toString();
	}

	private static String battle(int i, String[] b) {
		return "<battle" + i + "><bid>" + b[0] + "</bid><room>1</room><server>" + b[1] + "</server><title>" + b[2] + "</title><desc>" + b[3]
				+ "</desc><pc>" + Math.max(b[4] == null || b[4].isEmpty() ? 1 : b[4].split(",").length + 1, battleScores.getOrDefault(b[0], Collections.emptyMap()).size()) + "</pc><gold>" + BATTLE_GOLD + "</gold></battle" + i + ">";
	}

	private static String adList() {
		return "[{\"id\":\"1\",\"name\":\"休闲游戏\",\"desc\":\"好玩的小游戏\",\"size\":\"0.1\",\"image\":\"" + base + "/tomad/img/1.png\",\"apk\":\"" + base
				+ "/tomad/apk/1.apk\"},{\"id\":\"2\",\"name\":\"益智游戏\",\"desc\":\"动动脑\",\"size\":\"0.1\",\"image\":\"" + base
				+ "/tomad/img/2.png\",\"apk\":\"" + base + "/tomad/apk/2.apk\"}]";
	}

	/** One solid image per path, its colour taken from the path. */
	private static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(320, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0x7f7f7f;// dark enough for white text
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 320; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The same bytes for the same path: an entry with a fixed time, its content taken from the path. */
	private static byte[] apk(String path) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.setLevel(0);
			ZipEntry entry = new ZipEntry("AndroidManifest.xml");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(String.join("", Collections.nCopies(4096 / path.length() + 1, path)).substring(0, 4096).getBytes("UTF-8"));
		}
		return out.toByteArray();
	}

	private static String gbk64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.Charset.forName("GBK")));
	}

	/** Item i of the fee table it sends. */
	private static int fee(int i) {
		return num(FEE.split(",")[i]);
	}

	/** Takes cost beans from uid, or refuses when it has fewer. */
	private static void pay(String uid, int cost) {
		if (beans(uid) < cost)
			throw new Refusal("豆不够了, 请先充值");
		beans.put(uid, beans(uid) - cost);
	}

	/** Whether uid may accept b: addressed to uid, or open to all but its challenger. */
	private static boolean addressed(String[] b, String uid) {
		return b[4] == null || b[4].isEmpty() ? !b[1].equals(uid) : java.util.Arrays.asList(b[4].split(",")).contains(uid);
	}

	/** Whether version a is newer than b (dotted numbers; an empty b is older than any). */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? num(x[i]) : -1) - (i < y.length && !b.isEmpty() ? num(y[i]) : -1);
			if (d != 0)
				return d > 0;
		}
		return false;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static int beans(String uid) {
		return beans.computeIfAbsent(uid, k -> 20);
	}

	private static int gold(String uid) {
		return gold.computeIfAbsent(uid, k -> 100);
	}

	private static int score(String uid) {
		return scores.getOrDefault(uid, 0);
	}

	/** The card's exchange rate it sends, "medals:yuan". */
	private static final String RATE = "1:1";
	/** Medals a won battle pays, as battle() offers. */
	private static final int BATTLE_GOLD = 5;

	/** 1 won (the highest battle score), -1 lost (a higher one), 0 not played, alone or a tie. */
	private static int outcome(String bid, String uid) {
		Map<String, Integer> s = battleScores.getOrDefault(bid, Collections.emptyMap());
		if (!s.containsKey(uid))
			return 0;
		int best = s.entrySet().stream().filter(e -> !e.getKey().equals(uid)).mapToInt(Map.Entry::getValue).max().orElse(s.get(uid));
		return Integer.signum(s.get(uid) - best);
	}

	/** The battles uid won (outcome 1) or lost (-1). */
	private static int wins(String uid, int outcome) {
		return (int) battles.keySet().stream().filter(bid -> outcome(bid, uid) == outcome).count();
	}

	/** The medals uid holds: his gold (less what he exchanged) and what his won battles paid. */
	private static int medals(String uid) {
		return gold(uid) + BATTLE_GOLD * wins(uid, 1);
	}
}
