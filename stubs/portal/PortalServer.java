// Stand-in for the news portal's ASMX services (not reachable here): answers computed from portal-data.xml and the request.
package portal;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PortalServer {

	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";

	record News(int id, String category, String title, String image, String date, String source, String details,
			String comments, List<String> others, Set<String> likes) {}

	record Member(Map<String, String> fields, String password) {}

	record Column(int likes, List<String[]> comments, Set<String> memberLikes) {}

	private static HttpServer server;
	private static ExecutorService pool;
	private static byte[] png;
	private static List<String[]> categories;
	private static Map<String, News> news;
	private static List<Member> members;
	private static Map<String, Column> columns;
	private static Set<String> pictures;
	private static final List<String> devices = new CopyOnWriteArrayList<>();

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			load();
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "portal-server");
				t.setDaemon(true);
				return t;
			});
			s.setExecutor(pool);
			s.createContext("/", PortalServer::handle);
			s.start();
			server = s;
		} catch (BindException taken) {
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		pool.shutdown();
		server = null;
	}

	public static List<String> registeredDevices() {
		return new ArrayList<>(devices);
	}

	private static void load() throws Exception {
		png = Files.readAllBytes(new File("stubs/portal/placeholder.png").toPath());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/portal/portal-data.xml"));
		categories = new ArrayList<>();
		news = new LinkedHashMap<>();
		members = new ArrayList<>();
		columns = new HashMap<>();
		pictures = new HashSet<>();
		devices.clear();
		for (Element e : children(doc.getDocumentElement())) {
			switch (e.getTagName()) {
			case "category" -> {
				categories.add(new String[] { e.getAttribute("id"), e.getAttribute("name") });
				for (Element n : children(e)) {
					List<String> others = new ArrayList<>();
					for (Element o : children(n))
						if (o.getTagName().equals("other"))
							others.add(o.getTextContent());
					Set<String> likes = Collections.synchronizedSet(new HashSet<>());
					for (String id : n.getAttribute("likes").split(" "))
						if (!id.isEmpty())
							likes.add(id);
					news.put(n.getAttribute("id"), new News(Integer.parseInt(n.getAttribute("id")), e.getAttribute("name"),
							text(n, "title"), n.getAttribute("image"), n.getAttribute("date"), n.getAttribute("source"),
							text(n, "details"), n.getAttribute("comments"), others, likes));
					pictures.add(n.getAttribute("image"));
					for (String o : others)
						pictures.add(o.substring(o.lastIndexOf('/') + 1));
				}
			}
			case "member" -> {
				Map<String, String> fields = new LinkedHashMap<>();
				for (Element f : children(e))
					fields.put(f.getTagName(), f.getTextContent());
				members.add(new Member(fields, e.getAttribute("password")));
				pictures.add(fields.get("ImageName"));
			}
			case "column" -> {
				List<String[]> comments = new ArrayList<>();
				for (Element c : children(e)) {
					comments.add(new String[] { c.getAttribute("userName"), c.getAttribute("imgName"), c.getTextContent() });
					pictures.add(c.getAttribute("imgName"));
				}
				columns.put(e.getAttribute("id"), new Column(Integer.parseInt(e.getAttribute("likes")), comments,
						Collections.synchronizedSet(new HashSet<>())));
			}
			}
		}
		pictures.remove("");
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/")) {
				boolean known = pictures.contains(path.substring(path.lastIndexOf('/') + 1));
				send(ex, known ? 200 : 404, known ? "image/png" : "text/plain", known ? png : new byte[0]);
			} else if (path.endsWith(".asmx")) {
				soap(ex);
			} else if (path.contains(".asmx/")) {
				Map<String, String> p = new HashMap<>();
				for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] kv = pair.split("=", 2);
					p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
				String reply = XML_HEAD + "<string xmlns=\"http://tempuri.org/\">" + form(path.substring(path.lastIndexOf('/') + 1), p) + "</string>";
				send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			String fault = XML_HEAD + ENVELOPE + "<soap:Fault><faultcode>soap:Client</faultcode>" + el("faultstring", e.getMessage())
					+ "</soap:Fault></soap:Body></soap:Envelope>";
			send(ex, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(ex.getRequestBody());
		Element op = children(doc.getElementsByTagNameNS("*", "Body").item(0)).get(0);
		Map<String, String> p = new HashMap<>();
		for (Element e : children(op))
			p.put(e.getLocalName(), e.getTextContent().trim());
		String name = op.getLocalName();
		String reply = XML_HEAD + ENVELOPE + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + operation(name, p)
				+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static String operation(String op, Map<String, String> p) {
		Column column = columns.get(p.get("colId"));
		switch (op) {
		case "getAllCategories": {
			StringBuilder sb = new StringBuilder();
			for (String[] c : categories)
				sb.append("<Category>").append(el("Id", c[0])).append(el("CategoryName", c[1])).append("</Category>");
			return sb.toString();
		}
		case "getTop10NewsByCategory":
			return page(p.get("category"), Integer.MAX_VALUE, p.get("userId"));
		case "getTop10NewsByCategory_More":
			return page(p.get("category"), Integer.parseInt(p.get("lastNewsId")), p.get("userId"));
		case "getNewsById": {
			News n = news.get(p.get("newsId"));
			return n == null ? el("newsDetails", "") : el("id", n.id) + el("newsTitle", n.title) + el("newsDetails", n.details);
		}
		case "getAllColComments": {
			StringBuilder sb = new StringBuilder();
			for (String[] c : column == null ? List.<String[]>of() : column.comments)
				sb.append("<commentsColumn>").append(el("userName", c[0])).append(el("imgName", c[1])).append(el("Comment", c[2]))
						.append("</commentsColumn>");
			return sb.toString();
		}
		case "newColLike":
			return String.valueOf(column != null && column.memberLikes.add(p.get("userId")));
		case "getTotalLikesComments":
			if (column == null)
				throw new IllegalArgumentException("No column with id " + p.get("colId"));
			return el("TotalLikes", column.likes + column.memberLikes.size()) + el("TotalComments", column.comments.size());
		case "forgetPassword":
			return esc((member("Email", p.get("email")) != null ? "Your password has been sent to " : "No account found for ") + p.get("email"));
		case "getMemberById": {
			Member m = member("MemberId", p.get("memberId"));
			if (m == null)
				throw new IllegalArgumentException("No member with id " + p.get("memberId"));
			StringBuilder sb = new StringBuilder();
			m.fields.forEach((k, v) -> sb.append(el(k, v)));
			return sb.toString();
		}
		case "validateUser": {
			Member m = member("Email", p.get("email"));
			boolean valid = m != null && m.password.equals(p.get("password"));
			return el("isValid", valid) + el("memberId", valid ? m.fields.get("MemberId") : "0");
		}
		default:
			throw new IllegalArgumentException("Unknown operation " + op);
		}
	}

	private static String page(String category, int before, String userId) {
		List<News> all = news.values().stream().filter(n -> n.category.equals(category))
				.sorted(Comparator.comparingInt(News::id).reversed()).toList();
		List<News> page = all.stream().filter(n -> n.id < before).limit(10).toList();
		StringBuilder sb = new StringBuilder(el("TotalRecords", page.isEmpty() ? 0 : all.size())).append("<newsList>");
		for (News n : page) {
			sb.append("<News>").append(el("id", n.id)).append(el("newsTitle", n.title)).append(el("newsImageURL", n.image))
					.append(el("newsDate", n.date)).append(el("newsSource", n.source)).append(el("newsDetails", n.details))
					.append(el("TotalLikes", n.likes.size())).append(el("TotalComments", n.comments))
					.append(el("isLike", !"0".equals(userId) && n.likes.contains(userId))).append("<OtherImages>");
			for (String o : n.others)
				sb.append("<NewsImage>").append(el("newsImageURL", o)).append("</NewsImage>");
			sb.append("</OtherImages></News>");
		}
		return sb.append("</newsList>").toString();
	}

	private static String form(String op, Map<String, String> p) {
		News n = news.get(p.get("newsId"));
		switch (op) {
		case "newNewsLike":
			if (n == null)
				return "Failed";
			n.likes.add(p.get("userId"));
			return "Done";
		case "removeNewsLike":
			if (n == null)
				return "Failed";
			n.likes.remove(p.get("userId"));
			return "Done";
		case "registerGcmDevice":
			devices.add(p.get("regId"));
			return "Done";
		default:
			throw new IllegalArgumentException("Unknown operation " + op);
		}
	}

	private static Member member(String field, String value) {
		for (Member m : members)
			if (m.fields.get(field).equalsIgnoreCase(value))
				return m;
		return null;
	}

	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static List<Element> children(Node parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element e)
				list.add(e);
		return list;
	}

	private static String el(String name, Object value) {
		return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
		ex.close();
	}
}
