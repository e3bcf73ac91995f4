/*
 * Stand-in for the app's backend server (BaseService.BASE_URL), so that runs and tests work on
 * this machine. It serves, on the JDK's own HTTP server, only the paths that the app's screens call,
 * from the data in stubs/seed.json, and answers in the JSON shape of com.welnera.wsresult. In
 * place of the SMS gateway it prints each verification code on its console.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackendStub {
	private final HttpServer server;
	private final String contextPath;
	private final byte[] image;
	private final Map<String, List<JSONObject>> data = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1000;

	/** Starts serving baseUrl (such as http://127.0.0.1:18080/app/api) from the seed file. */
	public static BackendStub start(String baseUrl, String seedFile) throws Exception {
		return new BackendStub(baseUrl, seedFile);
	}

	private BackendStub(String baseUrl, String seedFile) throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
		JSONObject json = new JSONObject(seed.replace("{base}", baseUrl));
		for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray array = json.getJSONArray(key);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
			data.put(key, list);
		}
		for (JSONObject user : data.get("users")) {
			user.put("password", md5(user.getString("password")));
		}
		image = Files.readAllBytes(Paths.get(seedFile).resolveSibling("placeholder.png"));
		URL url = new URL(baseUrl);
		contextPath = url.getPath();
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(contextPath, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code sent to this mobile number, as printed on the console. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] out;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			List<String> p = new ArrayList<String>();
			for (String part : exchange.getRequestURI().getRawPath().substring(contextPath.length() + 1).split("/")) {
				p.add(URLDecoder.decode(part, "UTF-8"));
			}
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if (p.size() > 0 && p.get(0).equals("img")) {
				out = image;
				type = "image/png";
			} else {
				JSONObject result;
				synchronized (this) {
					result = route(p, body, caller(exchange.getRequestHeaders().getFirst("User-Agent")));
				}
				if (result == null) {
					status = 404;
					out = "{}".getBytes(StandardCharsets.UTF_8);
				} else {
					out = result.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The app puts the user name ninth in its User-Agent (BaseActivity.setUserAgent). */
	private JSONObject caller(String userAgent) {
		String[] fields = userAgent == null ? new String[0] : userAgent.split(";");
		return fields.length > 8 ? find("users", "name", fields[8]) : null;
	}

	private JSONObject route(List<String> p, String body, JSONObject caller) throws Exception {
		String module = p.size() > 0 ? p.get(0) : "";
		String method = p.size() > 1 ? p.get(1) : "";
		switch (module + "/" + method) {
		case "user/login": {
			JSONObject user = find("users", "name", p.get(2));
			if (user == null || !user.getString("password").equalsIgnoreCase(p.get(3))) {
				return fail("用户名或密码错误");
			}
			return ok("登录成功").put("user", user(user));
		}
		case "user/register": {
			JSONObject vo = new JSONObject(body);
			String name = vo.optString("name");
			String mobile = vo.optString("mobile");
			if (name.isEmpty() || vo.optString("password").isEmpty()) {
				return fail("用户名和密码不能为空");
			}
			if (find("users", "name", name) != null) {
				return fail("用户名已存在");
			}
			if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(vo.optString("qq"))) {
				return fail("验证码错误");
			}
			smsCodes.remove(mobile);
			JSONObject user = new JSONObject();
			for (String key : new String[] { "name", "realName", "nickName", "sex", "mobile", "email" }) {
				user.put(key, vo.optString(key));
			}
			user.put("id", newId("")).put("password", md5(vo.getString("password"))).put("userType", 1);
			data.get("users").add(user);
			return ok("注册成功").put("field", user.getString("id"));
		}
		case "user/info": {
			JSONObject user = find("users", "id", p.get(2));
			return user == null ? fail("用户不存在") : ok("操作成功").put("user", user(user));
		}
		case "user/update": {
			JSONObject vo = new JSONObject(body);
			JSONObject user = find("users", "id", vo.optString("id"));
			if (user == null) {
				return fail("用户不存在");
			}
			for (String key : new String[] { "nickName", "realName", "email", "remark" }) {
				if (vo.has(key)) {
					user.put(key, vo.getString(key));
				}
			}
			if (vo.has("password")) {
				user.put("password", vo.getString("password").toLowerCase());
			}
			return ok("修改成功");
		}
		case "sms/send": {
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(p.get(2), code);
			System.out.println("[stub] SMS code for " + p.get(2) + ": " + code);
			return ok("验证码已发送");
		}
		case "information/catalog": {
			JSONObject catalog = find("catalogs", "id", p.get(2));
			if (catalog == null) {
				return fail("栏目不存在");
			}
			JSONObject vo = new JSONObject().put("id", catalog.getString("id")).put("name", catalog.getString("name"));
			return ok("操作成功").put("catalog", vo).put("list", catalog.getJSONArray("list"));
		}
		case "information/articlelist":
			return page(outlines(select("articles", "catalog", p.get(2))), "updateTime", p, 3);
		case "information/article": {
			JSONObject article = find("articles", "id", p.get(3));
			if (article == null || !article.getString("product").equals(p.get(2))) {
				return fail("文章不存在");
			}
			article.put("click", article.optInt("click") + 1);
			JSONObject vo = outline(article).put("content", article.getString("content"));
			vo.put("favorit", caller != null && favorite(caller.getString("id"), article.getString("id")) != null);
			return ok("操作成功").put("article", vo);
		}
		case "information/dailyarticlelist": {
			JSONObject daily = find("articles", "id", p.get(2));
			if (daily == null || !daily.has("classes")) {
				return fail("内参不存在");
			}
			JSONArray classes = new JSONArray();
			JSONArray given = daily.getJSONArray("classes");
			for (int i = 0; i < given.length(); i++) {
				JSONArray list = new JSONArray();
				JSONArray ids = given.getJSONObject(i).getJSONArray("articles");
				for (int j = 0; j < ids.length(); j++) {
					list.put(outline(find("articles", "id", ids.getString(j))));
				}
				classes.put(new JSONObject().put("className", given.getJSONObject(i).getString("className")).put("list", list));
			}
			return ok("操作成功").put("daily", outline(daily)).put("list", classes);
		}
		case "stock/search": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject article : select("articles", "catalog", p.get(3))) {
				if (article.getString("title").contains(p.get(2)) || article.getString("summary").contains(p.get(2))) {
					found.add(article);
				}
			}
			return page(outlines(found), "updateTime", p, 4);
		}
		case "discuss/list": {
			List<JSONObject> comments = new ArrayList<JSONObject>();
			for (JSONObject comment : select("discuss", "articleId", p.get(3))) {
				if (comment.getString("product").equals(p.get(2))) {
					comments.add(comment);
				}
			}
			return page(comments, "commentDate", p, 4);
		}
		case "discuss/comment": {
			JSONObject vo = new JSONObject(body);
			if (vo.optString("content").trim().isEmpty()) {
				return fail("评论内容不能为空");
			}
			if (find("articles", "id", vo.optString("articleId")) == null) {
				return fail("文章不存在");
			}
			data.get("discuss").add(vo.put("id", newId("c")).put("commentDate", vo.optString("commentDate", now())));
			return ok("评论成功");
		}
		case "favorit/add": {
			JSONObject article = find("articles", "id", p.get(4));
			if (article == null || find("users", "id", p.get(2)) == null) {
				return fail("文章不存在");
			}
			if (favorite(p.get(2), p.get(4)) != null) {
				return fail("已经收藏过了");
			}
			JSONObject vo = new JSONObject().put("id", newId("f")).put("userId", p.get(2)).put("articleId", p.get(4))
					.put("product", p.get(3)).put("favoritTime", now());
			for (String key : new String[] { "title", "summary", "updateTime" }) {
				vo.put(key, article.getString(key));
			}
			data.get("favorites").add(vo);
			return ok("收藏成功");
		}
		case "favorit/remove": {
			JSONObject favorite = caller == null ? null : favorite(caller.getString("id"), p.get(3));
			if (favorite == null) {
				return fail("没有这条收藏");
			}
			data.get("favorites").remove(favorite);
			return ok("已取消收藏");
		}
		case "favorit/list":
			return page(select("favorites", "userId", p.get(2)), "favoritTime", p, 3);
		case "adviser/more": {
			List<JSONObject> advisers = new ArrayList<JSONObject>();
			for (JSONObject user : data.get("users")) {
				if (user.optInt("userType") == 2) {
					advisers.add(user(user));
				}
			}
			return page(advisers, null, Integer.parseInt(p.get(4)), Integer.parseInt(p.get(3)), null, false);
		}
		case "adviser/question": {
			if (p.get(2).equals("list")) {
				return page(select("questions", "userId", p.get(3)), "questionTime", p, 4);
			}
			if (p.get(2).equals("add")) {
				JSONObject vo = new JSONObject(body);
				JSONObject adviser = find("users", "id", vo.optString("adviserId"));
				JSONObject user = find("users", "id", vo.optString("userId"));
				if (vo.optString("title").trim().isEmpty() || vo.optString("content").trim().isEmpty()) {
					return fail("标题和内容不能为空");
				}
				if (adviser == null || user == null) {
					return fail("投顾不存在");
				}
				vo.put("id", newId("q")).put("userName", user.getString("name"))
						.put("adviserName", adviser.getString("realName")).put("questionTime", now()).put("status", 0)
						.put("answer", "");
				data.get("questions").add(vo);
				return ok("提交成功");
			}
			JSONObject question = find("questions", "id", p.get(2));
			return question == null ? fail("咨询不存在") : ok("操作成功").put("question", question);
		}
		case "adviser/suggest":
			return page(data.get("suggestions"), "suggestTime", p, 4);
		case "bbs/list": {
			JSONArray list = new JSONArray();
			for (JSONObject bbs : data.get("bbs")) {
				List<JSONObject> topics = select("topics", "bbsId", bbs.getString("id"));
				int replies = 0;
				for (JSONObject topic : topics) {
					replies += select("replies", "topicId", topic.getString("id")).size();
				}
				list.put(new JSONObject(bbs.toString()).put("topic", topics.size()).put("reply", replies));
			}
			return ok("操作成功").put("list", list);
		}
		case "bbs/listtopic": {
			List<JSONObject> topics = new ArrayList<JSONObject>();
			for (JSONObject topic : select("topics", "bbsId", p.get(2))) {
				topics.add(topic(topic));
			}
			return page(topics, "createTime", p, 3);
		}
		case "bbs/listreply": {
			JSONObject topic = find("topics", "id", p.get(2));
			if (topic == null) {
				return fail("主题不存在");
			}
			// Oldest first: the first reply is the topic's own text.
			return page(select("replies", "topicId", p.get(2)), "replyDate", p, 3, true).put("topic", topic(topic));
		}
		case "bbs/reply": {
			JSONObject vo = new JSONObject(body);
			if (vo.optString("content").trim().isEmpty()) {
				return fail("回复内容不能为空");
			}
			if (find("topics", "id", vo.optString("topicId")) == null) {
				return fail("主题不存在");
			}
			data.get("replies").add(vo.put("id", newId("r")).put("replyDate", vo.optString("replyDate", now())));
			return ok("回复成功");
		}
		default:
			if (module.equals("adviser") && p.size() == 2) {
				JSONObject user = find("users", "id", p.get(1));
				JSONObject adviser = user == null ? null : find("users", "id", user.optString("adviserId"));
				return adviser == null ? fail("您还没有签约的投顾") : ok("操作成功").put("user", user(adviser));
			}
			return null;
		}
	}

	/**
	 * One page of items, newest first by timeField. The number, page and timestamp follow at p[from]:
	 * a page after the first leaves out what came after the first page's timestamp.
	 */
	private JSONObject page(List<JSONObject> items, String timeField, List<String> p, int from) throws JSONException {
		return page(items, timeField, p, from, false);
	}

	private JSONObject page(List<JSONObject> items, String timeField, List<String> p, int from, boolean oldestFirst)
			throws JSONException {
		int number = Integer.parseInt(p.get(from));
		int page = p.size() > from + 1 ? Integer.parseInt(p.get(from + 1)) : 1;
		String timestamp = p.size() > from + 2 && !p.get(from + 2).equals("null") ? p.get(from + 2) : null;
		return page(items, timeField, number, page, timestamp, oldestFirst);
	}

	private JSONObject page(List<JSONObject> items, final String timeField, int number, int page, String timestamp,
			boolean oldestFirst) throws JSONException {
		List<JSONObject> sorted = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (timestamp == null || timeField == null || digits(item.optString(timeField)).compareTo(timestamp) <= 0) {
				sorted.add(item);
			}
		}
		if (timeField != null) {
			// Later additions first among equal times.
			Collections.reverse(sorted);
			Collections.sort(sorted, (a, b) -> b.optString(timeField).compareTo(a.optString(timeField)));
			if (oldestFirst) {
				Collections.reverse(sorted);
			}
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * number; i < Math.min(page * number, sorted.size()); i++) {
			list.put(sorted.get(i));
		}
		return ok("操作成功").put("list", list).put("pages", (sorted.size() + number - 1) / number)
				.put("pageCount", sorted.size()).put("timestamp", timestamp != null ? timestamp : digits(now()));
	}

	private JSONObject outline(JSONObject article) throws JSONException {
		JSONObject vo = new JSONObject();
		for (String key : new String[] { "id", "title", "product", "updateTime", "summary", "pic" }) {
			if (article.has(key)) {
				vo.put(key, article.getString(key));
			}
		}
		String id = article.getString("id");
		int favorites = 0;
		for (JSONObject favorite : data.get("favorites")) {
			favorites += favorite.getString("articleId").equals(id) ? 1 : 0;
		}
		JSONObject count = new JSONObject().put("click", article.optInt("click")).put("favorit", favorites)
				.put("discuss", select("discuss", "articleId", id).size());
		return vo.put("articleCountVO", count);
	}

	private List<JSONObject> outlines(List<JSONObject> articles) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject article : articles) {
			list.add(outline(article));
		}
		return list;
	}

	private JSONObject topic(JSONObject topic) throws JSONException {
		List<JSONObject> replies = select("replies", "topicId", topic.getString("id"));
		String replyTime = topic.getString("createTime");
		for (JSONObject reply : replies) {
			replyTime = reply.getString("replyDate").compareTo(replyTime) > 0 ? reply.getString("replyDate") : replyTime;
		}
		return new JSONObject(topic.toString()).put("reply", replies.size()).put("replyTime", replyTime);
	}

	private JSONObject user(JSONObject user) throws JSONException {
		JSONObject vo = new JSONObject(user.toString());
		vo.remove("password");
		return vo;
	}

	private JSONObject favorite(String userId, String articleId) throws JSONException {
		for (JSONObject favorite : select("favorites", "userId", userId)) {
			if (favorite.getString("articleId").equals(articleId)) {
				return favorite;
			}
		}
		return null;
	}

	private JSONObject find(String table, String key, String value) {
		List<JSONObject> found = select(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private List<JSONObject> select(String table, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : data.get(table)) {
			if (row.optString(key).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private String newId(String prefix) {
		return prefix + (nextId++);
	}

	private static JSONObject ok(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("code", 0).put("msg", msg);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String digits(String time) {
		return time.replaceAll("\\D", "");
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
