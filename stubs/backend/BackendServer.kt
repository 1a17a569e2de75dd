// Stand-in for the app's backend server (not available here): a small JDK HTTP server on
// 127.0.0.1 with one handler per API class and in-memory state. It checks the `sign` header the
// way YZRequestInterceptor builds it, issues a token on login, answers each user's info and VIP
// state, records feedback, resets a user's password or phone (a 4-6 digit code), serves the prices from backend.json, creates orders, keeps collected
// tabs and answers chat questions from the user's remaining count. Answers use HttpData's shape:
// {"code":200,"message":"ok","data":{...}}; a wrong sign gets HTTP 403.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BackendServer(private val port: Int) {
    class User(val userId: String, var chatTimes: Int) {
        var vip = false
        var phone = ""
        var password = ""
        val collected = LinkedHashSet<String>()
    }

    class Order(val orderId: String, val userId: String, val type: Int, val level: Int) {
        var paid = false
    }

    /** What a handler gets: the JSON body and the signed-in user, if the token names one. */
    class Call(val body: JsonObject, val user: User?)

    /** A handler's answer: code 200 with data, or another code with a message. */
    class Reply(val code: Int, val message: String, val data: Any? = null)

    private val gson = Gson()
    private val config: JsonObject = javaClass.getResourceAsStream("backend.json")!!.reader(Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
    private val handlers = HashMap<String, (Call) -> Reply>()
    private var server: HttpServer? = null

    val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val loginCodes = ConcurrentHashMap<String, String>()
    private val devices = ConcurrentHashMap<String, String>()
    val feedbacks = CopyOnWriteArrayList<JsonObject>()
    val orders = CopyOnWriteArrayList<Order>()

    init {
        handlers["api/sdk/init"] = { call -> initSdk(call) }
        handlers["api/user/login"] = { call -> login(call) }
        handlers["api/user/info"] = { call -> userInfo(call) }
        handlers["api/feedback/submit"] = { call -> feedback(call) }
        handlers["api/vip/config"] = { Reply(200, "ok", config["vip"]) }
        handlers["api/pay/wechat/order"] = { call -> createOrder(call) }
        handlers["api/tab/config"] = { Reply(200, "ok", mapOf("tabs" to config["tabs"])) }
        handlers["api/tab/collect"] = { call -> collect(call) }
        handlers["api/chat/config"] = { call -> chatConfig(call) }
        handlers["api/chat/send"] = { call -> chat(call) }
        handlers["api/privacy/switch"] = { Reply(200, "ok", mapOf("privacySwitch" to config["privacySwitch"].asBoolean)) }
        handlers["api/app/update"] = { call -> appUpdate(call) }
        handlers["api/user/password/reset"] = { call -> resetPassword(call) }
        handlers["api/user/phone/reset"] = { call -> resetPhone(call) }
    }

    fun start(): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Marks an order paid, as WeChat's payment notice would: VIP on, or chat times added. */
    fun markPaid(orderId: String) {
        val order = orders.first { it.orderId == orderId }
        if (order.paid) return
        order.paid = true
        val user = users[order.userId] ?: return
        if (order.type == TYPE_VIP) user.vip = true else user.chatTimes += order.level
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val handler = handlers[path]
        if (exchange.requestMethod != "POST" || handler == null) {
            send(exchange, 404, Reply(404, "not found"))
            return
        }
        if (!signatureValid(exchange.requestHeaders)) {
            send(exchange, 403, Reply(403, "签名错误"))
            return
        }
        val text = exchange.requestBody.reader(Charsets.UTF_8).readText()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val user = exchange.requestHeaders.getFirst("token")?.let { tokens[it] }?.let { users[it] }
        send(exchange, 200, handler(Call(body, user)))
    }

    private fun send(exchange: HttpExchange, status: Int, reply: Reply) {
        val json = JsonObject()
        json.addProperty("code", reply.code)
        json.addProperty("message", reply.message)
        if (reply.data != null) json.add("data", gson.toJsonTree(reply.data))
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** MD5 of "k=v&..." over the signed headers that have a value, sorted by name. */
    private fun signatureValid(headers: Headers): Boolean {
        val sign = headers.getFirst("sign") ?: return false
        val sorted = TreeMap<String, String>()
        for (name in SIGNED_HEADERS) {
            val value = headers.getFirst(name)
            if (!value.isNullOrEmpty()) sorted[name] = value
        }
        if (sorted.isEmpty()) return false
        val text = sorted.entries.joinToString("&") { "${it.key}=${it.value}" }
        return md5(text).equals(sign, ignoreCase = true)
    }

    private fun initSdk(call: Call): Reply {
        val yzDeviceId = call.body.path("param", "device", "yzDeviceId")
            ?: return Reply(400, "缺少设备标识")
        val deviceId = devices.getOrPut(yzDeviceId) { "D" + md5(yzDeviceId).take(16) }
        return Reply(200, "ok", mapOf("deviceId" to deviceId))
    }

    private fun login(call: Call): Reply {
        val code = call.body.path("code")
        if (code.isNullOrEmpty()) return Reply(400, "登录凭证为空")
        if (call.body.path("loginType") != "wechat") return Reply(400, "不支持的登录方式")
        val userId = loginCodes.getOrPut(code) { (100000 + users.size).toString() }
        users.getOrPut(userId) { User(userId, config["chat"].asJsonObject["freeTimes"].asInt) }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return Reply(200, "ok", mapOf("token" to token, "userId" to userId))
    }

    private fun userInfo(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        return Reply(200, "ok", mapOf(
            "userInfo" to mapOf("userId" to user.userId, "nickName" to "用户${user.userId}"),
            "vipInfo" to mapOf("isVip" to user.vip, "buyChatTimes" to user.chatTimes)))
    }

    private fun feedback(call: Call): Reply {
        val msg = call.body.path("msg")
        if (msg.isNullOrBlank()) return Reply(400, "反馈内容为空")
        val record = call.body.deepCopy()
        record.addProperty("feedbackId", (feedbacks.size + 1).toString())
        feedbacks.add(record)
        return Reply(200, "ok", mapOf("feedbackId" to record["feedbackId"].asString))
    }

    private fun createOrder(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        val type = call.body.path("type")?.toIntOrNull() ?: return Reply(400, "订单类型错误")
        val level = call.body.path("vipLevel")?.toIntOrNull()
        val prices = config["vip"].asJsonObject[if (type == TYPE_VIP) "list" else "chatTimesList"].asJsonArray
        if (type != TYPE_VIP && type != TYPE_CHAT || prices.none { it.asJsonObject["vipLevel"].asInt == level }) {
            return Reply(400, "商品不存在")
        }
        val order = Order(UUID.randomUUID().toString().replace("-", ""), user.userId, type, level!!)
        orders.add(order)
        val nonce = UUID.randomUUID().toString().replace("-", "").take(16)
        // WeChat Pay issues a prepay id from its own order API, but here it is made locally from
        // the MD5 of the order id.
        val prepayId = "wx" + md5(order.orderId).take(28).lowercase()
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        // WeChat Pay's app payment signature also covers the app id and is made with the
        // merchant's key. This MD5 covers only the nonce, package, prepay id and timestamp.
        val sign = md5("noncestr=$nonce&package=Sign=WXPay&prepayid=$prepayId&timestamp=$timeStamp")
        return Reply(200, "ok", mapOf("orderId" to order.orderId, "prepayId" to prepayId,
            "nonceStr" to nonce, "timeStamp" to timeStamp, "sign" to sign))
    }

    private fun collect(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        val tabId = call.body.path("tabId")
        if (tabId.isNullOrEmpty()) return Reply(400, "缺少短剧")
        when (call.body.path("actionType")) {
            "1" -> user.collected.add(tabId)
            "2" -> user.collected.remove(tabId)
            else -> return Reply(400, "操作类型错误")
        }
        return Reply(200, "ok", mapOf("tabIds" to user.collected.toList()))
    }

    private fun chatConfig(call: Call): Reply {
        val answers = config["chat"].asJsonObject["answers"].asJsonObject
        return Reply(200, "ok", mapOf("questions" to answers.keySet().toList(), "chatTimes" to (call.user?.chatTimes ?: 0)))
    }

    private fun chat(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        if (user.chatTimes <= 0) return Reply(402, "提问次数已用完")
        val question = call.body.path("textStr")
        if (question.isNullOrBlank()) return Reply(400, "问题为空")
        user.chatTimes--
        val answer = config["chat"].asJsonObject["answers"].asJsonObject[question.trim()]?.asString
            ?: "暂时无法回答这个问题，请换个问法试试。"
        return Reply(200, "ok", mapOf("answer" to answer, "chatTimes" to user.chatTimes))
    }

    private fun appUpdate(call: Call): Reply {
        val latest = config["latestApp"].asJsonObject
        val current = call.body.path("versionCode")?.toIntOrNull() ?: 0
        val code = latest["versionCode"].asInt
        return Reply(200, "ok", mapOf("hasUpdate" to (current < code), "versionCode" to code,
            "versionName" to latest["versionName"].asString,
            "downloadUrl" to "http://127.0.0.1:$port/download/app-$code.apk"))
    }

    private fun resetPassword(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        val phone = call.body.path("phone")
        if (phone == null || !PHONE.matches(phone) || user.phone.isNotEmpty() && user.phone != phone) {
            return Reply(400, "手机号不正确")
        }
        if (call.body.path("code")?.let { CODE.matches(it) } != true) return Reply(400, "验证码不正确")
        val password = call.body.path("password")
        if (password == null || password.length !in 6..18) return Reply(400, "密码需为6-18位")
        user.phone = phone
        user.password = password
        return Reply(200, "ok", emptyMap<String, Any>())
    }

    private fun resetPhone(call: Call): Reply {
        val user = call.user ?: return Reply(401, "请先登录")
        if (call.body.path("code")?.let { CODE.matches(it) } != true) return Reply(400, "验证码不正确")
        val phone = call.body.path("phone")
        if (phone == null || !PHONE.matches(phone)) return Reply(400, "手机号不正确")
        user.phone = phone
        return Reply(200, "ok", emptyMap<String, Any>())
    }

    private fun JsonObject.path(vararg names: String): String? {
        var element: JsonElement = this
        for (name in names) {
            element = (element as? JsonObject)?.get(name) ?: return null
        }
        return if (element.isJsonPrimitive) element.asString else null
    }

    companion object {
        const val TYPE_VIP = 1
        const val TYPE_CHAT = 2
        private val PHONE = Regex("1\\d{10}")
        private val CODE = Regex("\\d{4,6}")
        private val SIGNED_HEADERS = listOf("timestamp", "token", "net", "packageName", "versionCode",
            "versionName", "channelCode", "subChannelCode", "queryId", "appId", "deviceId")

        fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { String.format("%02X", it) }
    }
}
