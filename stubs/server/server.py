#!/usr/bin/env python3
"""Stand-in for the greenhouse server, which can't be had here: it answers every call of the app
(../shared/SERVER-API.md) from its own data file and keeps what the app changes while it runs.

    python3 stubs/server/server.py [PORT [DATA_FILE]]      (default 18765, data.json beside it)

The app reaches it when Config.DOMAN is http://127.0.0.1:PORT/ (system property valtaren.doman).
Readings in the data file are newest first, one every reading_every_seconds, the newest at start.
"""
import json
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HISTORY_SLOT_HOURS = {1: 3, 3: 6, 7: 24}


class Refused(Exception):
    pass


class Greenhouses:
    def __init__(self, data):
        self.started = int(time.time())
        self.every = data["reading_every_seconds"]
        self.users = {u["user_id"]: u for u in data["users"]}
        self.houses = data["greenhouses"]
        for user in self.users.values():
            for w in user["warnings"]:
                w["warning_time"] = str(self.started - w.pop("age_seconds"))

    def user(self, para):
        user = self.users.get(int(para["user_id"]))
        if user is None:
            raise Refused("用户不存在")
        return user

    def house(self, key, value):
        for h in self.houses:
            if h[key] == int(value):
                return h
        raise Refused("棚室不存在")

    def login(self, p):
        for user in self.users.values():
            if user["account"] == p["account"] and user["password"] == p["password"]:
                user["client_id"] = p.get("client_id", "")
                return {"user_id": user["user_id"]}
        raise Refused("账号或密码错误")

    def fill_client_id(self, p):
        self.user(p)["client_id"] = p["client_id"]

    def house_list(self, p):
        parks = []
        for park in self.user(p)["parks"]:
            houses = [{k: h[k] for k in ("greenhouse_id", "greenhouse_name", "greenhouse_code", "equipment_id")}
                      for h in self.houses if h["park_id"] == park["park_id"]]
            parks.append(dict(park, greenhouse_list=houses))
        return parks

    def current(self, p):
        house = self.house("greenhouse_id", p["greenhouse_id"])
        sensors = []
        for s in house["sensors"]:
            latest = [node[0] for node in s["nodes"]]
            sensors.append({"function_code": s["function_code"], "function_app_name": s["function_app_name"],
                            "function_unit": s["function_unit"], "avg": round(sum(latest) / len(latest), 1),
                            "node": [{"jiedian": v} for v in latest]})
        return {"greenhouse_title": {"greenhouse_code": house["greenhouse_code"],
                                     "greenhouse_name": house["greenhouse_name"]},
                "equipment_data": sensors}

    def history(self, p):
        days = int(p["days"])
        if days not in HISTORY_SLOT_HOURS:
            raise Refused("天数只能是1、3或7")
        slot = HISTORY_SLOT_HOURS[days] * 3600
        now = int(time.time())
        first = now - days * 86400
        result = []
        for s in self.house("greenhouse_id", p["greenhouse_id"])["sensors"]:
            slots = {}
            for node in s["nodes"]:
                for i, value in enumerate(node):
                    # slotted by age, so a reading never moves between slots as the seconds pass
                    age = now - (self.started - i * self.every)
                    if 0 <= age < days * 86400:
                        slots.setdefault(days * 86400 // slot - 1 - age // slot, []).append(value)
            points = [{"time": str(first + k * slot), "avg": round(sum(v) / len(v), 1)} for k, v in sorted(slots.items())]
            result.append({"function_code": s["function_code"], "function_app_name": s["function_app_name"],
                           "function_unit": s["function_unit"], "history_list": points})
        return result

    def thresholds(self, p):
        keys = ("function_code", "function_app_name", "function_value_bottom", "function_value_top",
                "function_warn_bottom", "function_warn_top")
        return [{k: s[k] for k in keys} for s in self.house("equipment_id", p["equipment_id"])["sensors"]]

    def set_thresholds(self, p):
        sensors = {s["function_code"]: s for s in self.house("equipment_id", p["equipment_id"])["sensors"]}
        rows = json.loads(p["data"])
        for row in rows:
            s = sensors.get(row["function_code"])
            if s is None:
                raise Refused("传感器不存在")
            bottom, top = int(row["function_warn_bottom"]), int(row["function_warn_top"])
            if not s["function_value_bottom"] <= bottom < top <= s["function_value_top"]:
                raise Refused("阈值超出范围")
        for row in rows:
            s = sensors[row["function_code"]]
            s["function_warn_bottom"], s["function_warn_top"] = int(row["function_warn_bottom"]), int(row["function_warn_top"])

    def switches(self, p):
        return self.house("equipment_id", p["equipment_id"])["switches"]

    def set_switch(self, p):
        if int(p["control_switch"]) not in (0, 1):
            raise Refused("开关状态只能是0或1")
        for sw in self.switches(p):
            if sw["control_code"] == p["control_code"]:
                sw["control_switch"] = int(p["control_switch"])
                return
        raise Refused("开关不存在")

    def warnings(self, p):
        return self.user(p)["warnings"]

    def clear_warnings(self, p):
        self.user(p)["warnings"] = []


ROUTES = {
    "//User/login": Greenhouses.login,
    "/User/fillclient_id": Greenhouses.fill_client_id,
    "/Iotapi/greenhouse_list": Greenhouses.house_list,
    "/iotapi/greenhouse_current_avg": Greenhouses.current,
    "/Iotapi/equipment_history_list": Greenhouses.history,
    "/Iotapi/threshold_control_list": Greenhouses.thresholds,
    "/Iotapi/threshold_control_modify": Greenhouses.set_thresholds,
    "/Iotapi/equipment_command_status": Greenhouses.switches,
    "/Iotapi/equipment_command_status_modify": Greenhouses.set_switch,
    "/Iotapi/warning_list": Greenhouses.warnings,
    "/Iotapi/warning_list_delete": Greenhouses.clear_warnings,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        # the path as sent: http.server folds a leading "//" in self.path
        route = ROUTES.get(self.requestline.split()[1])
        status = 200
        try:
            if route is None:
                status = 404
                raise Refused("接口不存在")
            para = json.loads(parse_qs(body).get("para", ["{}"])[0])
            with self.server.lock:
                data = route(self.server.state, para)
            reply = {"code": 1, "msg": "成功"}
            if data is not None:
                reply["data"] = data
        except Refused as e:
            reply = {"code": 0, "msg": str(e)}
        except (KeyError, ValueError, TypeError) as e:
            reply = {"code": 0, "msg": "参数错误: %s" % e}
        out = json.dumps(reply, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, fmt, *args):
        sys.stderr.write("server: %s\n" % (fmt % args))


def main():
    import threading
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18765
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
    with open(path, encoding="utf-8") as f:
        state = Greenhouses(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.state, server.lock = state, threading.Lock()
    print("server: listening on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
