/*
 * Stand-in for the payment platform's HTTP API (the server behind CommonDefine.BASE_URL).
 * This file: a tiny JSON writer for its answers and a small reader for JSON request bodies. JDK only
 * (org.json lives in android-all, which the stand-in does not use). The writer escapes every
 * non-ASCII character as \\uXXXX, so answers are plain ASCII whatever charset a client decodes with.
 */
package mposhost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	/** An ordered JSON object under construction. */
	static final class Obj {
		final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

		Obj put(String key, Object value) {
			map.put(key, value);
			return this;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			write(sb, map);
			return sb.toString();
		}
	}

	static Obj obj() {
		return new Obj();
	}

	static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Obj) {
			write(sb, ((Obj) v).map);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			string(sb, v.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20 || c > 0x7E) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	// ---------------------------------------------------------------- reader

	/** Parses a JSON text into Map / List / String / Boolean / null; a number stays as its text. */
	static Object parse(String text) {
		Json.Reader r = new Json.Reader(text);
		Object v = r.value();
		r.ws();
		if (r.pos != text.length()) {
			throw new IllegalArgumentException("text after JSON value at " + r.pos);
		}
		return v;
	}

	private static final class Reader {
		final String s;
		int pos;

		Reader(String s) {
			this.s = s;
		}

		void ws() {
			// Character.isWhitespace also skips characters such as form feed and vertical tab,
			// where the JSON standard allows only space, tab, line feed and carriage return
			// between tokens.
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		char next() {
			if (pos >= s.length()) {
				throw new IllegalArgumentException("JSON ends early");
			}
			return s.charAt(pos++);
		}

		void expect(char c) {
			ws();
			if (next() != c) {
				throw new IllegalArgumentException("expected " + c + " at " + (pos - 1));
			}
		}

		Object value() {
			ws();
			if (pos >= s.length()) {
				throw new IllegalArgumentException("JSON ends early");
			}
			char c = s.charAt(pos);
			if (c == '{') {
				pos++;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				ws();
				if (s.startsWith("}", pos)) {
					pos++;
					return m;
				}
				while (true) {
					ws();
					if (next() != '"') {
						throw new IllegalArgumentException("expected a key at " + (pos - 1));
					}
					String k = str();
					expect(':');
					m.put(k, value());
					ws();
					char d = next();
					if (d == '}') {
						return m;
					}
					if (d != ',') {
						throw new IllegalArgumentException("expected , or } at " + (pos - 1));
					}
				}
			}
			if (c == '[') {
				pos++;
				List<Object> l = new ArrayList<Object>();
				ws();
				if (s.startsWith("]", pos)) {
					pos++;
					return l;
				}
				while (true) {
					l.add(value());
					ws();
					char d = next();
					if (d == ']') {
						return l;
					}
					if (d != ',') {
						throw new IllegalArgumentException("expected , or ] at " + (pos - 1));
					}
				}
			}
			if (c == '"') {
				pos++;
				return str();
			}
			if (s.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			// Any run of these characters is taken as a number with no grammar check, so 1-2 or +5
			// is accepted, where the JSON standard rejects them.
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
				pos++;
			}
			if (start == pos) {
				throw new IllegalArgumentException("unexpected " + c + " at " + pos);
			}
			return s.substring(start, pos);
		}

		/** The rest of a string whose opening quote is consumed. */
		String str() {
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = next();
				if (c == '"') {
					return sb.toString();
				}
				if (c != '\\') {
					// Raw control characters pass into the string, where the JSON standard
					// requires them escaped.
					sb.append(c);
					continue;
				}
				char e = next();
				switch (e) {
				case 'n':
					sb.append('\n');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'b':
					sb.append('\b');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'u':
					sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				// An escape outside the standard set, such as \q, gives the bare character, where
				// the standard rejects it.
				default:
					sb.append(e);
				}
			}
		}
	}

	private Json() {
	}
}
